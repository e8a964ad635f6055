/*
 * Counts started activities through application lifecycle callbacks and reports only the
 * transitions between zero and one. Call register before any activity starts: an activity started
 * earlier is never counted, and its stop would push the count below zero. The counter and the
 * listener belong to one helper instance and are shared by every activity.
 */
package com.belnezo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the listener when the app comes to the front (the first activity starts) and goes to the
 * back (the last started activity stops).
 */
public class AppFrontBackHelper {

    private FrontBackListener listener;
    /**
     * The number of activities between onStart and onStop right now.
     */
    private int startedActivities = 0;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Moving from activity A to B starts B before A stops, so the count goes 1, 2, 1 and
            // neither listener call fires.
            startedActivities++;
            if (startedActivities == 1 && listener != null) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the stop that brings the count back to zero means no activity is visible, and
            // only that one fires onBack.
            startedActivities--;
            if (startedActivities == 0 && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void register(Application application, FrontBackListener listener) {
        // The listener is stored before the callbacks are registered, so the first start already
        // sees it.
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unRegister(Application application) {
        // The callbacks are removed before the listener is cleared; the null checks cover any
        // callback that arrives in between.
        application.unregisterActivityLifecycleCallbacks(callbacks);
        listener = null;
    }

    public interface FrontBackListener {
        void onFront();

        void onBack();
    }
}
