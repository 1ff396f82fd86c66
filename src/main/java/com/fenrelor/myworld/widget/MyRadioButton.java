/*
 * An AppCompatRadioButton that adds no behaviour. The three constructors pass straight to the
 * superclass, covering creation in code, XML inflation and inflation with a default style
 * attribute.
 */
package com.fenrelor.myworld.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * A radio button for the tab rows (RadioGroup children).
 */
public class MyRadioButton extends AppCompatRadioButton {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
