package com.fenrelor.myworld.utils;

import java.util.Locale;

public class TimeUtil {

    /** Seconds as hh:mm:ss; a negative count shows 00:00:00. */
    public static String secToTime(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
