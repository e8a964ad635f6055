/*
 * Reads the running application's build config to answer environment questions: whether env equals
 * "dev" or "online", and the isDebug flag.
 */
package com.belnezo.base.config;

import com.belnezo.base.application.BaseApplication;

public class AppConfig {
    // 是否为开发环境
    public static boolean isDev() {
        return BaseApplication.getIns().getBuildConfig().env.equals("dev");
    }
    // 是否为正式包
    public static boolean isOnline() {
        return BaseApplication.getIns().getBuildConfig().env.equals("online");
    }
    // 是否为debug环境
    public static boolean isDebug() {
        return BaseApplication.getIns().getBuildConfig().isDebug;
    }
}
