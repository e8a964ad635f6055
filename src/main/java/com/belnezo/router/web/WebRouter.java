/*
 * Opens the shared web view route with the given address passed in its bundle.
 */
package com.belnezo.router.web;

import com.belnezo.util.router.RouterHelper;

public class WebRouter extends RouterHelper {
    public static void openWebPage(String url) {
        postcardWithBundle("/landing/CommonWebViewActivity", WebBundles.createUrlBundle(url)).navigation();
    }
}
