package com.fenrelor.myworld.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Horizontal list: a gap of space px between items, none before the first or after the last. */
public class HorizontalBetweenItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalBetweenItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
