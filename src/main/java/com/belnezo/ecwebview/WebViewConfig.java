package com.belnezo.ecwebview;

/**
 * What the bridge tells page script: whether the app takes over the home page's links
 * (shouldInterceptHomePageUrl) and whether the page shows its own title (isShowTitle).
 */
public class WebViewConfig {

    public static boolean shouldIntercept;

    public static boolean showTitle;

}
