/*
 * Stand-in for the WeChat OpenSDK's IWXAPI and the WeChat app behind it (a sign-in and sharing
 * service that cannot be had here). WeChat counts as installed while the package com.tencent.mm
 * is on the device; without it registerApp and sendReq return false, as the real SDK does. With
 * it, WeChat answers each request as it does: later, by starting the app's
 * <package>.wxapi.WXEntryActivity with the answer in the intent, which handleIntent turns into a
 * SendAuth.Resp or SendMessageToWX.Resp for the handler. A sign-in the user confirms gets its code
 * from WeChat's server, here the backend stand-in: POST {belnezo.api.url}stub/wechat/authorize
 * {"account": name} → {"code"}, off the main thread (no server or a refusal answers ERR_COMM).
 *
 * System properties, read at each request:
 *   wechat.account  the account signed in to WeChat, default "wechat-user"; a comma-separated list
 *                   names the accounts of successive sign-ins, the last one staying ("alice,bob").
 *   wechat.answer   what the user does in WeChat: ok (default) confirms, cancel cancels (ERR_USER_CANCEL),
 *                   deny refuses (ERR_AUTH_DENIED).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class WXApiStandIn implements IWXAPI {
    private static final String EXTRA_TYPE = "wechat.answer.type";
    private static final String EXTRA_ERR_CODE = "wechat.answer.errCode";
    private static final String EXTRA_TRANSACTION = "wechat.answer.transaction";
    private static final String EXTRA_CODE = "wechat.answer.code";
    private static final String EXTRA_STATE = "wechat.answer.state";

    /** Sign-ins so far in this process, picking the account from the wechat.account list. */
    private static int signIns;

    private final Context context;

    WXApiStandIn(Context context, String appId) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean registerApp(String appId) {
        return isWXAppInstalled();
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        int errCode = userAnswer();
        final Intent answer = new Intent()
                .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_TYPE, req.getType())
                .putExtra(EXTRA_TRANSACTION, req.transaction)
                .putExtra(EXTRA_ERR_CODE, errCode);
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            if (share.message == null || share.message.mediaObject == null || !share.message.mediaObject.checkArgs()) {
                return false;
            }
            answer(answer);
            return true;
        }
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
        if (errCode != BaseResp.ErrCode.ERR_OK) {
            answer(answer);
            return true;
        }
        final String account = nextAccount();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    answer.putExtra(EXTRA_CODE, authorize(account));
                } catch (Exception e) {
                    answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                }
                answer(answer);
            }
        }, "wechat-stand-in").start();
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    private void answer(final Intent answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(answer);
            }
        });
    }

    private static int userAnswer() {
        String answer = System.getProperty("wechat.answer", "ok");
        return answer.equals("cancel") ? BaseResp.ErrCode.ERR_USER_CANCEL
                : answer.equals("deny") ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK;
    }

    private static synchronized String nextAccount() {
        String[] accounts = System.getProperty("wechat.account", "wechat-user").split(",");
        return accounts[Math.min(signIns++, accounts.length - 1)].trim();
    }

    /** WeChat's server issues a code for the account; runs on a worker thread. */
    private static String authorize(String account) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("belnezo.api.url") + "stub/wechat/authorize").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("account", account).toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8)).getString("code");
    }
}
