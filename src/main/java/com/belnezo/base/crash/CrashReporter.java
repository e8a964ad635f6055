package com.belnezo.base.crash;

import android.app.Application;

/**
 * Reports uncaught exceptions to a listener.
 */
public class CrashReporter {

    /**
     * Replaces the default uncaught-exception handler: it calls the listener, then hands the
     * exception on to the handler that was installed before, so the usual crash still follows.
     */
    public static void install(Application application, final CrashListener listener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                listener.onCrash(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public interface CrashListener {
        void onCrash(Thread thread, Throwable throwable);
    }
}
