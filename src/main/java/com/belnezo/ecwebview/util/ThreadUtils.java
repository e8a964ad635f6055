/*
 * Runs a Runnable on the main thread, inline when the caller is already there, otherwise by
 * sending a message to one lazily created Handler bound to the main Looper. With wait set, the
 * caller blocks on a CountDownLatch that handleMessage releases after the runnable finishes, even
 * if it throws.
 */
package com.belnezo.ecwebview.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {
    private static Handler handler;

    private static Handler getHandler() {
        // Locking on the class keeps threads that race here from building two handlers.
        synchronized(ThreadUtils.class) {
            if (handler == null) {
                handler = new ThreadUtils.MainHandler();
            }

            return handler;
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThreadAndWait(runnable, false);
    }

    public static void runOnMainThreadAndWait(Runnable runnable, boolean wait) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            CountDownLatch countDownLatch = null;
            if (wait) {
                countDownLatch = new CountDownLatch(1);
            }

            // The latch travels with the runnable so the main thread can release the caller
            Pair<Runnable, CountDownLatch> pair = new Pair(runnable, countDownLatch);
            getHandler().obtainMessage(1, pair).sendToTarget();
            if (wait) {
                try {
                    // If the caller is interrupted, the wait ends with a log entry and the method
                    // returns while the runnable may still be queued or running.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    Log.w("ec", e);
                }
            }

        }
    }

    private static class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // Only what == 1 is handled, the code runOnMainThreadAndWait sends; other messages are
            // ignored.
            if (message.what == 1) {
                Pair<Runnable, CountDownLatch> pair = (Pair) message.obj;

                try {
                    pair.first.run();
                } finally {
                    if (pair.second != null) {
                        pair.second.countDown();
                    }

                }
            }

        }
    }
}
