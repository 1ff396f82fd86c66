/*
 * An image button whose background shows one of five land states and which ignores presses that
 * land on transparent pixels. setLandState stores the state and shows the drawable at that index
 * of landBackground, so the state constants and the array positions must stay in step. On every
 * touch event, onTouchEvent renders the button into a fresh bitmap to test the alpha under the
 * touch.
 */
package com.fenrelor.myworld.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenrelor.myworld.R;

public class LandImageButton extends AppCompatImageButton{

    public static final int LAND_CLOSE	 = 0;
    public static final int LAND_CAN_OPEN = 1;
    public static final int LAND_OPENED	 = 2;
    public static final int LAND_COLD_DOWN_ONE = 3;
    public static final int LAND_COLD_DOWN_TWO = 4;
    /**
     * Must stay within 0 to 4. setLandState uses it directly as an array index, so any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    public int landState = LAND_CLOSE;
    public int[] landBackground = {R.mipmap.farmland_1, R.mipmap.farmland_4, R.mipmap.farmland_2,
                                    R.mipmap.farmland_3, R.mipmap.farmland_5};
    public int getLandState() {
        return landState;
    }

    public void setLandState(int landState) {
        this.landState = landState;
        setLandBackground(landState);
    }

    private void setLandBackground(int landState){
        setBackgroundResource(landBackground[landState]);
    }
    public LandImageButton(Context context) {
        super(context);
    }

    public LandImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only a DOWN on a transparent pixel is cut off. It is consumed by returning true without
        // reaching the superclass, so no press starts there, and every other action passes through
        // unchanged.
        if (!isTouchPointInView(motionEvent.getX(), motionEvent.getY())
                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * 判断当前点击位置是否在视图内
     *
     * @param x 相对于View的x坐标
     * @param y 相对于View的y坐标
     */
    protected boolean isTouchPointInView(float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        try {
            // Masking keeps the alpha byte. The signed shift makes it negative for alpha 128 or
            // more (0x80FF0000 gives -128), but only zero versus non-zero matters, and a fully
            // transparent pixel gives 0.
            int alpha = (bitmap.getPixel((int) x, (int) y) & 0xff000000) >> 24;
            if (alpha != 0) {
                return true;
            }
        }catch (IllegalArgumentException e){
            return false;
        }
        return false;
    }

    public void setLandCanOpenLv(int lv){
        setLandState(LAND_CAN_OPEN);
    }
}
