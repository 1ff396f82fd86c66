/*
 * Extends StrokeTextView with setters that write its outline colour and width fields directly and
 * call invalidate, so the next onDraw uses them.
 */
package com.fenrelor.myworld.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Outlined title text whose outline colour and width are set directly.
 */
public class TitleTextView extends StrokeTextView {

    public TitleTextView(Context context) {
        super(context);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    /** Width in px. */
    public void setStrokeWidth(float width) {
        // A width of zero or less turns the outline off, because StrokeTextView's onDraw skips the
        // stroke pass then.
        strokeWidth = width;
        invalidate();
    }
}
