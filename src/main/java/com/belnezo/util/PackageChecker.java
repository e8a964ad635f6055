/*
 * Reports whether WeChat is installed by asking PackageManager for its package info;
 * NameNotFoundException means it is absent.
 */
package com.belnezo.util;

import android.content.pm.PackageManager;

public class PackageChecker {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWeChatInstalled() {
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
