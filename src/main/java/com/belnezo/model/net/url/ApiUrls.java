package com.belnezo.model.net.url;

import com.belnezo.base.config.AppConfig;

/**
 * @Description: Api 的域名路径
 */
public class ApiUrls {

    /**
     * 获取域名
     *
     * @return 域名
     */
    public static String baseUrl() {
        // The system property belnezo.api.url (unset by default) points the app at that server.
        String url = System.getProperty("belnezo.api.url");
        if (url != null) {
            return url;
        }
        // Online builds get the production host, all other builds get the test host.
        if (AppConfig.isOnline()) {
            return "https://app-api.example";
        }
        return "https://app-api-test.example";
    }
}
