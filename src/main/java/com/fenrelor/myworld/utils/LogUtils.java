/*
 * Wraps android.util.Log so that each of the five levels logs only when DEBUG_LEVEL is greater
 * than that level's number. Each method returns Log's result, or 0 when the level is suppressed.
 */
package com.fenrelor.myworld.utils;

import android.util.Log;

public class LogUtils {
    private final static int ERROR = 1;
    private final static int WARN = 2;
    private final static int INFO = 3;
    private final static int DEBUG = 4;
    private final static int VERBOSE = 5;
    /**
     * At 6, every level passes. Lowering it to 3, for example, keeps only e (1 < 3) and w (2 < 3),
     * and turns v, d and i into no-ops that return 0.
     */
    private static int DEBUG_LEVEL = 6;

    public static int v(String tag, String msg) {
        if (DEBUG_LEVEL > VERBOSE) {
            return Log.v(tag, msg);
        } else {
            return 0;
        }
    }

    public static int d(String tag, String msg) {
        if (DEBUG_LEVEL > DEBUG) {
            return Log.d(tag, msg);
        } else {
            return 0;
        }
    }

    public static int i(String tag, String msg) {
        if (DEBUG_LEVEL > INFO) {
            // Only i also echoes to standard output, and it joins the tag and message with no
            // separator.
            System.out.println("-->>"+tag+msg);
            return Log.i(tag, msg);
        } else {
            return 0;
        }
    }

    public static int w(String tag, String msg) {
        if (DEBUG_LEVEL > WARN) {
            return Log.w(tag, msg);
        } else {
            return 0;
        }
    }

    public static int e(String tag, String msg) {
        if (DEBUG_LEVEL > ERROR) {
            return Log.e(tag, msg);
        } else {
            return 0;
        }
    }
}
