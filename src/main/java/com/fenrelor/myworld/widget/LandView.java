/*
 * A land plot layout with eight states, each shown by its own background, plus a centred,
 * initially hidden label that shows the level needed to unlock a closed plot. setLandState stores
 * the state and swaps the background, and any state other than LAND_CLOSE also hides the label, so
 * setLandCanOpenLv must come after the state change for its text to stay visible. Touches that
 * begin on a transparent pixel of the rendered view are declined so that views underneath can
 * receive them. The plot also carries a FarmInfoBean.Field for callers, which the view itself
 * never reads.
 */
package com.fenrelor.myworld.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.FarmInfoBean;

public class LandView extends RelativeLayout{

    public static final int LAND_CLOSE	 = 0;
    public static final int LAND_CAN_OPEN = 1;
    public static final int LAND_OPENED	 = 2;
    public static final int LAND_COLD_DOWN_ONE = 3;
    public static final int LAND_COLD_DOWN_TWO = 4;
    public static final int LAND_UNRIPE = 5;
    public static final int LAND_HARVEST = 6;
    public static final int LAND_WITHERED = 7;
    /**
     * Index into landBackground, valid from 0 to 7. Every constructor starts it at LAND_CLOSE.
     */
    public int landState;
    public int[] fertilizer = {0,0};
    public int[] landBackground ;
    private TextView tv_text;
    private View view;
    public LandView(Context context) {
        super(context);
        landState = LAND_CLOSE;
        // One entry per state constant, in order. States 5 to 7 reuse the LAND_OPENED drawable,
        // and cold-down one and two use farmland_5 and farmland_3.
        landBackground = new int[] {R.mipmap.farmland_1, R.mipmap.farmland_4, R.mipmap.farmland_2,
                R.mipmap.farmland_5, R.mipmap.farmland_3, R.mipmap.farmland_2, R.mipmap.farmland_2,
                R.mipmap.farmland_2};
        init(context);
    }

    public LandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        landState = LAND_CLOSE;
        landBackground = new int[] {R.mipmap.farmland_1, R.mipmap.farmland_4, R.mipmap.farmland_2,
                R.mipmap.farmland_5, R.mipmap.farmland_3, R.mipmap.farmland_2, R.mipmap.farmland_2,
                R.mipmap.farmland_2};
        init(context);
    }

    public LandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        landState = LAND_CLOSE;
        landBackground = new int[] {R.mipmap.farmland_1, R.mipmap.farmland_4, R.mipmap.farmland_2,
                R.mipmap.farmland_5, R.mipmap.farmland_3, R.mipmap.farmland_2, R.mipmap.farmland_2,
                R.mipmap.farmland_2};
        init(context);
    }

    public int getLandState() {
        return landState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false on a DOWN over a transparent pixel declines the whole gesture. The
        // framework then sends no later events of that gesture to this view, so a parent or a
        // sibling underneath can take it.
        if (!isTouchPointInView(motionEvent.getX(), motionEvent.getY())
                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }
    
    protected boolean isTouchPointInView(float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        int px = (int) x;
        int py = (int) y;
        // Points outside the bitmap count as outside the view
        if (px < 0 || px >= this.getWidth() || py < 0 || py >= this.getHeight()) {
            return false;
        }
        // Any non-zero alpha counts as a hit. The signed shift gives a negative value for pixels
        // with alpha of 128 or more, which still passes the test.
        int alpha = (bitmap.getPixel(px, py) & 0xff000000) >> 24;
        if (alpha != 0) {
            return true;
        }
        return false;
    }

    private void init(Context context){
        LayoutInflater.from(context);
        tv_text = new TextView(context);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_text.setLayoutParams(textParams);
        // The rule is added after setLayoutParams, but to the same params object, so the centring
        // still applies when the label is added.
        textParams.addRule(CENTER_IN_PARENT);
        tv_text.setBackgroundResource(R.drawable.textview_background);

        // Opaque red in ARGB. The size 10 is in sp, TextView's default unit.
        tv_text.setTextColor(0xffff0000);
        tv_text.setTextSize(10);
        tv_text.setVisibility(INVISIBLE);

        addView(tv_text);



    }

    public void setLandState(int landState) {
        this.landState = landState;
        setLandBackground(landState);
    }

    private void setLandBackground(int landState){
        setBackgroundResource(landBackground[landState]);
        // Only a closed plot keeps its label. Any move away from LAND_CLOSE hides it, and
        // returning to LAND_CLOSE does not show it again.
        if (landState != LAND_CLOSE){
            tv_text.setVisibility(INVISIBLE);
        }

    }

    /**
     * Held only for callers to read back. Nothing in this view uses it.
     */
    private FarmInfoBean.Field fieldInfo;


    public FarmInfoBean.Field getFieldInfo() {
        return fieldInfo;
    }

    public void setFieldInfo(FarmInfoBean.Field fieldInfo) {
        this.fieldInfo = fieldInfo;
    }

    public void setLandCanOpenLv(int lv){
        // Builds the level followed by a fixed suffix, so lv 3 gives "3级解锁". It shows the label
        // without changing landState.
        tv_text.setText(lv+"级"+"解锁");
        tv_text.setVisibility(VISIBLE);
    }
}
