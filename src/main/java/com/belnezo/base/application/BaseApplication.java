/*
 * Sets up the app process as a Tinker application-like: on base-context attach it installs
 * MultiDex and then Tinker, and onCreate publishes the static instance and starts crash reporting,
 * ARouter, logging, the image loader and foreground tracking, plus RxJava and crash handlers in
 * non-debug builds. Several onCreate steps read mBuildConfig, so a subclass must call
 * initBuildConfig before super.onCreate reaches them. Foreground state flows from
 * AppFrontBackHelper into AppContextHolder through onFront and onBack. exitApp unregisters that
 * helper and asks ActivityStackManager to finish all activities.
 */
package com.belnezo.base.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnezo.base.config.AppConfig;
import com.belnezo.base.crash.CrashReporter;
import com.belnezo.util.ActivityStackManager;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.AppFrontBackHelper;
import com.belnezo.util.image.ImageLoader;
import com.belnezo.util.image.ImageLoaderConfig;
import com.belnezo.util.image.ImageLoaderLibrary;
import com.belnezo.util.image.glide.GlideEngine;
import com.belnezo.util.log.Logger;
import com.belnezo.util.rx.RxHelper;
import com.belnezo.util.rx.action.Action;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import tinker.coohua.com.tinker.Log.MyLogImp;
import tinker.coohua.com.tinker.util.SampleApplicationContext;
import tinker.coohua.com.tinker.util.TinkerManager;

/**
 * Application 基类
 *
 */
public class BaseApplication extends DefaultApplicationLike implements AppFrontBackHelper.FrontBackListener {
    public static final String TAG = "BaseApplication";
    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Build values supplied by a subclass through initBuildConfig; null until then, yet
     * initBuglyCrashReport and onCreate dereference it.
     */
    protected BuildConfig mBuildConfig;
    /**
     * Assigned in onCreate, so getIns() returns null before that point.
     */
    private static BaseApplication sInstance;
    private AppFrontBackHelper mAppFrontBackHelper;


    public BuildConfig getBuildConfig() {
        return mBuildConfig;
    }

    public static BaseApplication getIns() {
        return sInstance;
    }

    /**
     * Stops the finalizer watchdog through reflection: stop is looked up on the superclass of
     * FinalizerWatchdogDaemon and invoked on that class's static INSTANCE. Every Throwable,
     * including the class being absent on a runtime, is printed and swallowed, so this call never
     * throws.
     */
    public static void fixAssetManagerTimeOut() {
        try {
            final Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            method.invoke(field.get(null));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initBuglyCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplication());
        // Package name and version come from mBuildConfig, so this throws if initBuildConfig has
        // not run yet.
        strategy.setAppPackageName(getBuildConfig().packageName);
        strategy.setAppVersion(getBuildConfig().versionName);
        strategy.setAppChannel(AppContextHolder.getChannel());
        boolean isDebug = AppConfig.isDebug() || AppConfig.isDev();
        // Reporting starts only when neither AppConfig.isDebug() nor isDev() is true, so inside
        // this branch isDebug is always false and the device is marked as a non-development
        // device.
        if (!isDebug) {
            CrashReport.initCrashReport(this.getApplication(), "YOUR_BUGLY_APP_ID", isDebug, strategy);
            CrashReport.setIsDevelopmentDevice(this.getApplication(), isDebug);
        }
    }

    /**
     * Builds a config selecting Glide with a GlideEngine and hands it to the ImageLoader singleton
     * along with the application.
     */
    private void initImageLoader() {
        ImageLoaderConfig config = new ImageLoaderConfig.ImageLoaderConfigBuilder(ImageLoaderLibrary.GLIDE, new GlideEngine())
                .build();
        ImageLoader.getInstance().init(this.getApplication(), config);
    }

    protected void initContextUtil() {
        AppContextHolder.init(getApplication());
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex has to be installed on the base context before classes in secondary dex files
        // are touched.
        MultiDex.install(base);
        // These statics and the application-like reference are set before the TinkerManager calls
        // that follow.
        SampleApplicationContext.application = getApplication();
        SampleApplicationContext.context = getApplication();
        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);

        TinkerInstaller.setLogIml(new MyLogImp());

        //installTinker after load multiDex
        TinkerManager.installTinker(this);
        Tinker.with(getApplication());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Published first so code run by the initializers below can already reach the instance
        // through getIns().
        sInstance = this;

        initBuglyCrashReport();
        ARouter.init(getApplication());
        // Logging follows the flag in mBuildConfig, whereas crash reporting and the Rx and crash
        // handlers decide with AppConfig.
        Logger.setEnabled(getBuildConfig().isDebug);

        initImageLoader();

        // Registered with this as listener, so onFront and onBack mirror the state into
        // AppContextHolder; exitApp unregisters it.
        mAppFrontBackHelper = new AppFrontBackHelper();
        mAppFrontBackHelper.register(getApplication(), this);

        setRxJavaErrorHandler();
        setCrashHandler();
    }

    @Override
    public void onFront() {
        AppContextHolder.setForeground(true);
    }

    @Override
    public void onBack() {
        AppContextHolder.setForeground(false);
    }

    /**
     * Subclasses call this before onCreate reaches ARouter.init. In debug builds it also calls
     * ARouter.openLog() and ARouter.openDebug().
     */
    protected void initBuildConfig(boolean isDebug, String packageName, String buildType, String env, int versionCode, String versionName, boolean isBetaVersion, int flavorCode) {
        mBuildConfig = new BuildConfig(isDebug, packageName, buildType, env, versionCode, versionName, isBetaVersion, flavorCode);
        // ARouter's log and debug switches only take effect when set before ARouter.init, which is
        // why this call has to precede onCreate.
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
    }

    /**
     * The helper is null if onCreate never ran, hence the check; any Exception from unregistering
     * or finishing is logged instead of thrown.
     */
    public void exitApp() {
        try {
            if (mAppFrontBackHelper != null) {
                mAppFrontBackHelper.unRegister(getApplication());
            }
            ActivityStackManager.getInstance().finishAll();
        } catch (Exception e) {
            Logger.errorTagged("ActivityManager", "app exit" + e.getMessage());
        }
    }

    private void setRxJavaErrorHandler() {
        // In debug builds no handler is installed and RxJava's default handling applies; otherwise
        // errors reaching the global handler are only logged.
        if (!AppConfig.isDebug()) {
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Logger.errorTagged("RxJavaErrorHandler", throwable);
                }
            });
        }
    }

    private void setCrashHandler() {
        // Non-debug only; each crash is logged and reported with thread and message, e.g. message
        // "boom" on the main thread gives ": Thread[main,5,main]<--- boom".
        if (!AppConfig.isDebug())
            CrashReporter.install(getApplication(), new CrashReporter.CrashListener() {
                @Override
                public void onCrash(Thread thread, final Throwable throwable) {
                    RxHelper.subscribe(new Action<Object>() {
                        @Override
                        public void call() {
                            Logger.errorTagged("EraException", throwable);
                            Logger.reportCrash(throwable, "EraException", ": " + thread + "<--- " + throwable.getMessage());
                        }
                    });
                }
            });
    }

}
