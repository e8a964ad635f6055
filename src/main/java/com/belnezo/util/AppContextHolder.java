package com.belnezo.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Holds the Application set by BaseApplication.initContextUtil, the app's channel and whether the
 * app is in front (BaseApplication.onFront/onBack).
 */
public class AppContextHolder {

    /**
     * Manifest meta-data that names the channel the app was shipped through; without it the
     * channel is DEFAULT_CHANNEL.
     */
    public static final String CHANNEL_META_DATA = "CHANNEL";
    public static final String DEFAULT_CHANNEL = "official";

    private static Application application;
    private static volatile boolean foreground;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static String getChannel() {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_META_DATA) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_META_DATA));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isAppInForeground() {
        return foreground;
    }
}
