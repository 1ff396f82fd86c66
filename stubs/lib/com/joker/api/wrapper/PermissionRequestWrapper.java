package com.joker.api.wrapper;

import android.app.Activity;

import com.joker.api.Permissions4M;

/**
 * Local replacement (written from this app's calls) for the Permissions4M library's request
 * builder, which no Maven registry serves: the permissions and their codes (same order), the
 * listeners, and request(), which asks for them one at a time.
 */
public class PermissionRequestWrapper {
    public final Activity activity;
    public String[] permissions = new String[0];
    public int[] codes = new int[0];
    public ListenerWrapper.PermissionRequestListener listener;
    public ListenerWrapper.PermissionCustomRationaleListener rationaleListener;
    /** Ask even where a rationale would be due (the app has just shown its own). */
    public boolean onRationale;

    public PermissionRequestWrapper(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequestWrapper requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequestWrapper requestCodes(int... codes) {
        this.codes = codes;
        return this;
    }

    public PermissionRequestWrapper requestListener(ListenerWrapper.PermissionRequestListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequestWrapper requestCustomRationaleListener(ListenerWrapper.PermissionCustomRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionRequestWrapper requestOnRationale() {
        onRationale = true;
        return this;
    }

    public void request() {
        Permissions4M.request(this);
    }
}
