/*
 * Tests that page script reaches JsBridge through the interface ECWebView registers as "ecBridge",
 * and that link clicks reach the URL-click listener. Each test calls page() once to build a bridge
 * whose listener records every call into seen, and then drives the bridge only through that
 * interface.
 */
package com.belnezo.ecwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Page script reaches JsBridge by method name; links go to the URL listener. */
@RunWith(RobolectricTestRunner.class)
public class ECWebViewTest {
    private final ECWebView web = new ECWebView(RuntimeEnvironment.getApplication());
    /**
     * Holds listener calls, written as the method name followed by the first argument, and clicked
     * URLs in the order they arrive, so a test can assert on both kinds together.
     */
    private final List<String> seen = new ArrayList<>();

    private ECWebView.PageCalls page() {
        JsBridge bridge = new JsBridge(RuntimeEnvironment.getApplication());
        bridge.setWebView(web);
        // The proxy answers every JsListener method by recording its name and first argument, so
        // onBuyLoginStatus(false) is recorded as "onBuyLoginStatusfalse".
        bridge.setListener((JsListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{JsListener.class},
                (proxy, method, args) -> seen.add(method.getName() + args[0])));
        web.setJsBridge(bridge);
        // The Robolectric shadow returns the object registered under "ecBridge", which is the same
        // entry point that page script calls.
        return (ECWebView.PageCalls) shadowOf(web).getJavascriptInterface("ecBridge");
    }

    @Test
    public void pageScriptCallsTheBridgeByNameWithItsArgumentAndCallback() throws Exception {
        ECWebView.PageCalls page = page();
        // Results come back as strings, so the boolean false arrives as "false".
        assertEquals("false", page.call("isShowTitle", null, null));
        assertEquals("9000", page.call("getAppVersion", "{}", null));
        // an object argument arrives as a JSONObject: no Taobao app, so its short link opens here
        assertEquals(null, page.call("shareToTaobao", "{\"buy_links\":{\"short_url\":\"https://s.example/1\"}}", null));
        assertEquals("https://s.example/1", shadowOf(web).getLastLoadedUrl());
        // signed out, buyUrl reports it and answers the page's callback
        page.call("buyUrl", "\"{}\"", "onBuy");
        assertEquals("onBuy(\"failed\")", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("[onBuyLoginStatusfalse]", seen.toString());
        // setWebView is public on JsBridge, but the page must not be able to reach it; only
        // @JavascriptInterface methods resolve.
        try {
            page.call("setWebView", null, null);
            throw new AssertionError("only @JavascriptInterface methods are callable");
        } catch (NoSuchMethodException expected) {
        }
    }

    @Test
    public void linksGoToTheUrlListenerWhichThePageCanAlsoAsk() throws Exception {
        ECWebView.PageCalls page = page();
        // With no URL listener set, interceptHomePageUrl answers false while interceptUrl answers
        // true.
        assertEquals("false", page.call("interceptHomePageUrl", "\"https://a.example/\"", null));
        assertEquals("true", page.call("interceptUrl", "\"https://a.example/\"", null));
        web.setOnUrlClickListener(url -> seen.add(url));
        // Returning true means the WebView does not load the link itself; the URL goes to the
        // listener instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://b.example/"));
        assertEquals("true", page.call("interceptHomePageUrl", "\"https://c.example/\"", null));
        assertEquals("[https://b.example/, https://c.example/]", seen.toString());
    }
}
