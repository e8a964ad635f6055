package com.belnezo.util;

import android.os.Build;

public class AppInfo {

    /**
     * A one-line device summary for logs and crash reports, e.g.
     * "Google_Pixel 4_Android 10_API 29".
     */
    public static String getSummary() {
        return Build.BRAND + "_" + Build.MODEL + "_Android " + Build.VERSION.RELEASE + "_API " + Build.VERSION.SDK_INT;
    }
}
