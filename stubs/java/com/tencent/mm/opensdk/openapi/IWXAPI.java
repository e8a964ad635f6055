/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the app's handle on WeChat. The
 * working stand-in behind it is WXApiStandIn (see its comment for the system properties).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Hands the answer WeChat sent to the app's wxapi.WXEntryActivity to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
