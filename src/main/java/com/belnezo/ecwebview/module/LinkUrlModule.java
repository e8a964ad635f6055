/*
 * Holds three link strings as independent mutable fields. Each reads null until its setter runs,
 * and the accessors store and return values without any checks.
 */
package com.belnezo.ecwebview.module;

public class LinkUrlModule {

    private String wechatUrl;
    private String appUrl;
    private String shortUrl;

    public String getWechatUrl() {
        return wechatUrl;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
