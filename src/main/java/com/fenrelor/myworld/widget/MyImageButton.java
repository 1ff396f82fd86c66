/*
 * A clickable layout that draws an image with a stroked caption over it, built from
 * R.layout.mybutton. Only the two-argument constructor, the one used for XML inflation, reads the
 * myImageButton attributes. The other constructors run init with the fields still at their Java
 * defaults: a null drawable and text, and zero size, colours and stroke. Selection on the layout
 * is mirrored onto the inner image button so its drawable can follow the state.
 */
package com.fenrelor.myworld.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.fenrelor.myworld.R;

public class MyImageButton extends RelativeLayout
{
    private ImageButton imageButton;
    private TitleTextView titleTextView;
    private Drawable mib_background;
    private String mib_text;
    private float mib_textsize;
    private float mib_textframe;
    private int mib_textcolor;
    private int mib_textbgcolor;

    public MyImageButton(Context context)
    {
        super(context);

        init(context);
    }

    public MyImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myImageButton);
        // The indexes are positions within R.styleable.myImageButton, so they follow the attribute
        // order declared there. Dimensions come in px. The defaults are a 16 sp text size, a 20 px
        // stroke, white text and a black stroke.
        mib_background = ta.getDrawable(R.styleable.myImageButton_mib_background); //获取第一个自定义属性
        mib_text = ta.getString(R.styleable.myImageButton_mib_text); //获取第二个自定义属性
        mib_textsize = ta.getDimension(R.styleable.myImageButton_mib_textsize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())); //获取第六个自定义属性
        mib_textframe = ta.getDimension(R.styleable.myImageButton_mib_textframe, 20); //获取第五个自定义属性
        mib_textcolor = ta.getColor(R.styleable.myImageButton_mib_textcolor, 0xffffffff); //获取第四个自定义属性
        mib_textbgcolor = ta.getColor(R.styleable.myImageButton_mib_textbgcolor, 0xff000000); //获取第三个自定义属性

        // init reads the fields just filled, so it must run after them and before recycle releases
        // the array.
        init(context);

        ta.recycle();
    }

    public MyImageButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mybutton, null);

        imageButton = view.findViewById(R.id.ib1);
        titleTextView = view.findViewById(R.id.ttv);

        // The inner button does not take clicks, so taps reach this layout, which owns the click
        // handling.
        imageButton.setClickable(false);
        imageButton.setImageDrawable(mib_background);
        // Colour 0 is fully transparent, here and for the layout below, so only the image and the
        // caption are drawn.
        imageButton.setBackgroundColor(0);
        titleTextView.setText(mib_text);
        // mib_textsize already holds pixels because getDimension converts, so the unit is PX. The
        // 16 sp default becomes 32 px at a scaled density of 2.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mib_textsize);
        titleTextView.setTextColor(mib_textcolor);
        titleTextView.setStrokeColor(mib_textbgcolor);
        titleTextView.setStrokeWidth(mib_textframe);
        setBackgroundColor(0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        view.setLayoutParams(layoutParams);

        // The layout is made clickable and given an empty listener, so a tap is consumed but does
        // nothing until a caller sets its own listener, which replaces this one.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        addView(view);
    }

    @Override
    public void setSelected(boolean selected) {

        super.setSelected(selected);
        // Forwards the state so that a state-list drawable on the inner button can switch images.
        // The invalidate calls redraw both children and the layout.
        imageButton.setSelected(selected);
        imageButton.invalidate();
        titleTextView.invalidate();
        invalidate();
    }
}
