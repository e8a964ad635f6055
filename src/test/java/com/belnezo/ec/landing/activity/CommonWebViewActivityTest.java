/*
 * Opens CommonWebViewActivity the way WebRouter does and checks two things: that it loads the
 * given URL, and that a "jump" call from the page starts the activity named by its deep link.
 */
package com.belnezo.ec.landing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belnezo.business.ui.WebPages;
import com.belnezo.ec.home.HomeTestSupport;
import com.belnezo.ec.landing.R;
import com.belnezo.ecwebview.ECWebView;
import com.belnezo.router.web.WebRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The routed web page ("/landing/CommonWebViewActivity"): loads the url param, routes the page's jumps as deep links. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    private static final String URL = "https://landing.example/";

    @Before
    public void newDevice() {
        // Each test starts on a fresh device through HomeTestSupport.
        HomeTestSupport.newDevice();
    }

    @Test
    public void loadsItsUrlAndAJumpOpensItsDeepLink() throws Exception {
        WebRouter.openWebPage(URL);
        ECWebView web = WebPages.open(CommonWebViewActivity.class).findViewById(R.id.webview);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // The argument is a JSON string literal, hence the escaped quotes around the deep link.
        WebPages.page(web).call("jump", "\"belnezo://ec?page=home\"", null);
        assertEquals("com.belnezo.ec.home.activity.HomeActivity", WebPages.started().getComponent().getClassName());
    }
}
