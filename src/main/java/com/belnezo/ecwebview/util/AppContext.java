/*
 * Keeps one process-wide Context: setAppContext stores the application context of the context it
 * is given, and getAppContext throws NullPointerException until that has run.
 */
package com.belnezo.ecwebview.util;

import android.content.Context;

public class AppContext {
    private static Context appContext;

    public AppContext() {
    }

    public static Context getAppContext() {
        if (appContext == null) {
            throw new NullPointerException("u should init first");
        } else {
            return appContext;
        }
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
