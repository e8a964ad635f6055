/*
 * Handles WeChat's callbacks without any screen. Each incoming intent, the first in onCreate or a
 * later one in onNewIntent, goes through api.handleIntent, which calls onReq or onResp, and the
 * activity finishes right after.
 */
package com.belnezo.ec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnezo.business.wechat.WeChatSdkHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers the app's requests by starting this activity; it hands each answer to
 * WeChatSdkHelper and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent; the api built in onCreate is reused
        // here.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatSdkHelper.getInstance().onResponse(resp);
    }
}
