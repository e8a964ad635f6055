/*
 * Robolectric tests for SdkWebViewActivity on a fresh, connected device. Each test opens the
 * activity at a fixed URL and then acts as page script would, calling the "ecBridge" object
 * directly. The tests cover the offline error view and its retry, a jump call starting an
 * activity, goBack finishing the host, and which bridge calls show a toast.
 */
package com.belnezo.business.ui;

import static com.belnezo.business.ui.WebPages.page;
import static com.belnezo.business.ui.WebPages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnezo.business.R;
import com.belnezo.ec.home.HomeTestSupport;
import com.belnezo.ecwebview.ECWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web page host of the "订单" card: the page's jumps are deep links, and it tells only a failed share image. */
@RunWith(RobolectricTestRunner.class)
public class SdkWebViewActivityTest {
    private static final String URL = "https://orders.example/list";
    private SdkWebViewActivity activity;
    private ECWebView web;

    /**
     * Runs before each test, so the device id, the session and WorkManager are all new and the
     * network starts connected; the offline test switches it off before opening.
     */
    @Before
    public void newDevice() {
        HomeTestSupport.newDevice();
        HomeTestSupport.online(true);
    }

    /**
     * The order matters: start() queues the launch intent, WebPages.open builds the activity from
     * that same queued intent, and only then can the bridge be read from the ec_webview view.
     */
    private ECWebView.PageCalls open() throws Exception {
        SdkWebViewActivity.start(RuntimeEnvironment.getApplication(), URL);
        activity = WebPages.open(SdkWebViewActivity.class);
        web = activity.findViewById(R.id.ec_webview);
        return page(web);
    }

    @Test
    public void loadsItsUrlOrOfflineTheErrorViewWhoseTapRetries() throws Exception {
        HomeTestSupport.online(false);
        open();
        WebPages.assertRetryLoads(web, activity.findViewById(R.id.fragment_mall_img_error), URL);
    }

    @Test
    public void aJumpOpensItsDeepLinkAndGoBackClosesThePage() throws Exception {
        ECWebView.PageCalls page = open();
        // The argument is the JSON string form of the link, as JSON.stringify would produce it,
        // and the callback name is null.
        page.call("jump", "\"belnezo://ec?page=team\"", null);
        assertEquals("com.belnezo.ec.team.TeamActivity", started().getComponent().getClassName());
        page.call("goBack", "{}", null);
        HomeTestSupport.waitUntil(activity::isFinishing);
    }

    @Test
    public void onlyAFailedShareImageIsTold() throws Exception {
        HomeTestSupport.signIn("sdk");
        ECWebView.PageCalls page = open();
        // tokenFail raises no toast, so the latest toast is still null until the share call below.
        page.call("tokenFail", "{}", null);
        assertNull(ShadowToast.getTextOfLatestToast());
        // goods without a channel cannot be drawn
        page.call("combineImageShare", "\"{}\"", null);
        assertEquals("图片合成失效，请重新分享", ShadowToast.getTextOfLatestToast());
    }
}
