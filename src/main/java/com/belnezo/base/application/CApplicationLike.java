/*
 * Minimal Tinker application-like: it installs MultiDex when the base context is attached and, in
 * onCreate, logs an application summary and builds a BuglyStrategy carrying the channel from
 * AppContextHolder. registerActivityLifecycleCallback forwards a callback to the wrapped
 * Application.
 */
package com.belnezo.base.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.belnezo.util.AppContextHolder;
import com.belnezo.util.AppInfo;
import com.belnezo.util.log.Logger;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class CApplicationLike extends DefaultApplicationLike {
    public static final String TAG = "CApplicationLike";
    public CApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // Runs after the superclass attach so that classes in secondary dex files can be loaded by
        // the time onCreate runs.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("appdev", "ApplicationLike onCreate..." + AppInfo.getSummary());
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(AppContextHolder.getChannel());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks cb) {
        getApplication().registerActivityLifecycleCallbacks(cb);
    }

}
