/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.fenrelor.myworld.utils;

import android.widget.Toast;

import com.fenrelor.myworld.InitApp;

public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(InitApp.AppContext, msg, Toast.LENGTH_SHORT).show();
    }
}
