/*
 * Routes links in two ways: web URLs go to the web page router, and app-scheme links with the ec
 * authority are mapped to a screen router through their page query parameter. handleUrl is the
 * entry point for strings, and handleUri does the app-scheme dispatch. Each returns true only when
 * a screen was opened.
 */
package com.belnezo.business;

import android.net.Uri;
import android.text.TextUtils;

import com.belnezo.router.home.HomeRouter;
import com.belnezo.router.web.WebRouter;
import com.belnezo.router.team.TeamRouter;
import com.belnezo.util.NetworkUtil;

/**
 * 深度链接处理
 * DeepLinkHandler.handleUrl("belnezo://ec?page=home");
 */
public class DeepLinkHandler {

    // 电商页面类型
    public enum EcPage {
        /**
         * Each constant's value is what the page query parameter must equal exactly.
         */
        NONE("none"),
        HOME("home"),
        LOGIN("login"),
        TEAM("team"),
        WEB("web");
        private String value;
        EcPage(String value) {
            this.value = value;
        }
        public static EcPage fromUri(Uri data) {
            // A missing parameter gives null, which matches no value, so the result is NONE.
            String pageName = data.getQueryParameter("page");
            for (EcPage t : values()) {
                if (t.value.equals(pageName)) {
                    return t;
                }
            }
            return NONE;
        }
        public String getValue() {
            return value;
        }
    }

    /**
     * 通过EcPage构造uri
     * 例: belnezo://ec?page=home
     */
    public static String buildUrl(EcPage page) {
        return "belnezo://ec?page=" + page.getValue();
    }

    // 是否当前应用的深度链接
    public static boolean isAppScheme(Uri uri) {
        return uri != null && "belnezo".equals(uri.getScheme());
    }

    /**
     * 处理深度链接
     * 例: belnezo://ec?page=home
     */
    public static boolean handleUrl(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (NetworkUtil.isWebUrl(url)) {
            WebRouter.openWebPage(url);
            return true;
        }
        return handleUri(Uri.parse(url));
    }

    /**
     * 处理深度链接
     */
    public static boolean handleUri(Uri uri) {
        if (!isAppScheme(uri)) {
            return false;
        }
        if ("ec".equals(uri.getAuthority())) {
            EcPage page = EcPage.fromUri(uri);
            switch (page) {
            case HOME:
                HomeRouter.openHomeAtPosition(0);
                return true;
            case LOGIN:
                break;
            case TEAM:
                TeamRouter.openTeam();
                return true;
            case WEB:
                break;
            case NONE:
                return false;
            }
        }
        return false;
    }

}
