/*
 * Stand-in for Tencent MTA statistics' StatService (not served): records custom events and the
 * pages that activity lifecycle tracking sees, instead of reporting them to MTA's servers.
 */
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {
    private static final List<String> events = new ArrayList<>();

    /**
     * Events stay in this process's list, and are logged only when debug is on; nothing is
     * reported to MTA's servers.
     */
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        record("event " + eventId + " " + properties);
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                record("page start " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                record("page end " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        record("lifecycle registered");
    }

    /** What was recorded, oldest first. */
    public static List<String> getEvents() {
        // getEvents is offered only by this class, not by MTA's StatService.
        return new ArrayList<>(events);
    }

    private static void record(String event) {
        events.add(event);
        if (StatConfig.isDebugEnable()) {
            Log.d("MtaStandIn", event);
        }
    }
}
