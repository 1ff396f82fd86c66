package com.fenrelor.myworld.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenrelor.myworld.InitApp;

/**
 * Facts about the app and the device, read through InitApp.AppContext.
 */
public class SystemUtil {

    /** The manifest's versionName; RequestUtil parses it as a double. */
    public static String getVersionName() {
        try {
            return InitApp.AppContext.getPackageManager()
                    .getPackageInfo(InitApp.AppContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Never throws: the IMEI when the system gives it, else ANDROID_ID, else "".
     */
    public static String getIMEI() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) InitApp.AppContext.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            // No permission, or Android 10+ where apps cannot read it.
        }
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(InitApp.AppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                id = null;
            }
        }
        return id == null ? "" : id;
    }
}
