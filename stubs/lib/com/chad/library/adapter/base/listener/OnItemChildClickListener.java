/*
 * Stub of the library's child-click touch listener: it reports only taps and long presses on
 * registered children of rows, never claims the touch, and builds its gesture detector from the
 * first RecyclerView it sees.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Local replacement (written from this app's calls) for the BaseQuickAdapter library's touch
 * listener, which no Maven registry serves. Added with RecyclerView.addOnItemTouchListener, it
 * watches taps and long presses on the rows and reports those that land on a child registered with
 * the holder's addOnClickListener (onSimpleItemChildClick) or addOnLongClickListener
 * (onItemChildLongClick). It never takes the touch away from the rows.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatch(e, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dispatch(e, true);
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(row);
        for (int id : longPress ? holder.getItemChildLongClickViewIds() : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child == null || !child.isShown()) {
                continue;
            }
            Rect r = new Rect();
            child.getDrawingRect(r);
            recyclerView.offsetDescendantRectToMyCoords(child, r);
            if (r.contains((int) e.getX(), (int) e.getY())) {
                BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                if (longPress) {
                    onItemChildLongClick(adapter, child, holder.getLayoutPosition());
                } else {
                    onSimpleItemChildClick(adapter, child, holder.getLayoutPosition());
                }
                return;
            }
        }
    }
}
