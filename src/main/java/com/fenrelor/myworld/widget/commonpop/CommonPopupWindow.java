/*
 * A PopupWindow built only through its Builder, which inflates one layout, sizes the popup to its
 * content, gives it a transparent background, makes it focusable and passes the inflated view to
 * an optional callback that wires up its children. Showing it with showAtLocation sets the alpha
 * of the host activity's window to the builder's level through PopupController. Dismissing it sets
 * the alpha back to 1.0. When the context is not an Activity, neither step changes anything.
 */
package com.fenrelor.myworld.widget.commonpop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup built from one layout. While shown it dims the host activity's window to the builder's
 * level; dismiss restores full brightness.
 */
public class CommonPopupWindow extends PopupWindow {

    /** Sets the host window's dim level; callers re-dim with it after a stacked popup closes. */
    public final PopupController controller;
    /**
     * Copied from the builder in create. It stays 1.0, which means no dimming, when the builder's
     * level is never set.
     */
    private float level = 1.0f;

    private CommonPopupWindow(Context context) {
        super(context);
        controller = new PopupController(context);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this show method dims the host. showAsDropDown is not overridden, so it shows the
        // popup without changing the host's alpha.
        super.showAtLocation(parent, gravity, x, y);
        controller.setBackGroundLevel(level);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets to full brightness even while another popup still covers the window.
        controller.setBackGroundLevel(1.0f);
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class PopupController {

        private final Context context;

        PopupController(Context context) {
            this.context = context;
        }

        /** 1.0 is full brightness, lower values dim the host window. */
        public void setBackGroundLevel(float level) {
            // An application or service context has no activity window, so the call does nothing.
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Window alpha applies to the whole activity window; for example, 0.5 draws it
                // half transparent.
                params.alpha = level;
                window.setAttributes(params);
            }
        }
    }

    public static class Builder {

        private final Context context;
        private int layoutResId;
        private float level = 1.0f;
        private ViewInterface listener;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        /**
         * setView must be called first. With the default id 0, inflate throws
         * Resources.NotFoundException.
         */
        public CommonPopupWindow create() {
            CommonPopupWindow pop = new CommonPopupWindow(context);
            // Inflated with no parent, so the layout_ attributes on the layout's root are ignored
            // and the popup's WRAP_CONTENT size applies.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            pop.setContentView(view);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background drawable for outside touches and the back key to
            // dismiss it on older Android versions. This one is fully transparent.
            pop.setBackgroundDrawable(new ColorDrawable(0));
            // Focusable, so the popup takes key events and back closes it.
            pop.setFocusable(true);
            pop.setOutsideTouchable(outsideTouchable);
            pop.level = level;
            if (listener != null) {
                // The callback runs inside create, before the popup is shown. layoutResId lets one
                // callback serve several layouts.
                listener.getChildView(view, layoutResId);
            }
            return pop;
        }
    }
}
