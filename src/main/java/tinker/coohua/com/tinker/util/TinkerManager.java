package tinker.coohua.com.tinker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * Installs Tinker once for the application-like, with crash protection for a loaded patch.
 */
public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";
    // A crash this soon after start counts as a fast crash; this many in a row clean the patch.
    private static final long FAST_CRASH_MILLIS = 10 * 1000;
    private static final int MAX_FAST_CRASHES = 3;

    private static ApplicationLike applicationLike;
    private static boolean isInstalled = false;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    /**
     * A patch that makes the app crash right after start would crash it at every start: after
     * MAX_FAST_CRASHES such crashes in a row the patch is cleaned. The crash then goes on to the
     * previous handler.
     */
    public static void initFastCrashProtect() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (applicationLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)
                        && SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime() < FAST_CRASH_MILLIS) {
                    SharedPreferences sp = applicationLike.getApplication()
                            .getSharedPreferences("tinker_fast_crash", Context.MODE_PRIVATE);
                    int crashes = sp.getInt("count", 0) + 1;
                    if (crashes >= MAX_FAST_CRASHES) {
                        TinkerLog.e(TAG, "fast crash %d times, clean patch", crashes);
                        TinkerApplicationHelper.cleanPatch(applicationLike);
                        crashes = 0;
                    }
                    sp.edit().putInt("count", crashes).commit();
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(appLike);
        isInstalled = true;
    }
}
