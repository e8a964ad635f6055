/*
 * Checks an ApiException's code. For 10007, 10008 or 10009 it tests whether a dialog could be
 * shown. Every other code, including 20012, passes through without any action.
 */
package com.belnezo.model.api.error;

import android.app.Activity;

import com.belnezo.util.ActivityStackManager;
import com.belnezo.util.ActivityUtils;
import com.belnezo.util.AppContextHolder;

public class ExpiredTokenHandler {
    public static void handle(ApiException apiError) {
        switch (apiError.getCode()) {
            case 10007:
            case 10008:
            case 10009:
                if (canShowDialog()) {
                }
                break;
            case 20012:
            default:
                break;
        }
    }

    /**
     * Returns true only when the app is in the foreground and the activity on top of the stack is
     * still alive.
     */
    private static boolean canShowDialog() {
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        return AppContextHolder.isAppInForeground() && ActivityUtils.isActivityAlive(activity);
    }
}
