package com.belnezo.business.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.belnezo.ec.home.HomeTestSupport;
import com.belnezo.ecwebview.ECWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** For the web page tests: the host the app asked for, the bridge page script calls, started activities, apps on the device. */
public class WebPages {

    public static <T extends Activity> T open(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started()).setup().get();
    }

    /** What page script calls: ecBridge.call(name, JSON.stringify(arg), callbackName). */
    public static ECWebView.PageCalls page(ECWebView web) {
        return (ECWebView.PageCalls) shadowOf(web).getJavascriptInterface("ecBridge");
    }

    public static Intent started() throws Exception {
        Intent[] next = new Intent[1];
        HomeTestSupport.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** A host opened offline shows the error view; a tap on it still offline loads nothing, online the URL. */
    public static void assertRetryLoads(ECWebView web, View error, String url) {
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        error.performClick();
        assertNull(shadowOf(web).getLastLoadedUrl());
        HomeTestSupport.online(true);
        error.performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
