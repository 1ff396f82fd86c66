/*
 * Shows a count between a reduce button and an add button, all inflated from R.layout.view_count,
 * and reports each tap to one OnCountListener. The view never changes the number itself. A tap
 * only calls add() or reduce(), and the caller decides the new value and shows it through setNum.
 * Every constructor ends in init, so the child views exist before any setter runs.
 */
package com.fenrelor.myworld.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrelor.myworld.R;

public class CountView extends FrameLayout implements View.OnClickListener {

    private TextView tv_num;
    private ImageButton ib_reduce;
    private ImageButton ib_add;
    private OnCountListener onCountListener;


    public CountView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // The layout is inflated with a null root, so its own layout_ attributes are not applied,
        // and addView below attaches it with the frame's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.view_count,null);
        tv_num = view.findViewById(R.id.tv_num);
        ib_reduce = view.findViewById(R.id.ib_reduce);
        ib_add = view.findViewById(R.id.ib_add);

        ib_reduce.setOnClickListener(this);
        ib_add.setOnClickListener(this);

        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_add:
                onCountListener.add();
                break;
            case R.id.ib_reduce:
                onCountListener.reduce();
                break;
        }
    }

    public void setOnCountListener(OnCountListener onCountListener) {
        this.onCountListener = onCountListener;
    }

    public  interface OnCountListener{
        public void add();
        public void reduce();
    }

    public void setNum(int num){
        // Concatenating with "" turns the int into its decimal text, so 7 becomes "7". Passing the
        // int straight to setText would look it up as a string resource id.
        tv_num.setText(num+"");
    }

}
