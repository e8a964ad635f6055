/*
 * Runs the WeChat login flow. login sends an auth request to the WeChat app, and onResponse
 * receives the auth result. The returned code is exchanged for an access token, and the token and
 * open id are then used to fetch the user's profile. Every outcome goes to the single stored
 * LoginCallback, so a newer login call replaces the callback that earlier in-flight requests will
 * report to. onResponse must be fed the SDK's responses after login, or the flow never continues.
 */
package com.belnezo.business.wechat;

import com.belnezo.model.data.wechat.WeChatClient;
import com.belnezo.model.data.wechat.bean.AccessTokenResponse;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.StringUtils;
import com.belnezo.util.log.Logger;
import com.belnezo.util.rx.RxHelper;
import com.belnezo.widget.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.subscribers.DisposableSubscriber;

public class WeChatSdkHelper {

    /**
     * isSuccess is true only together with a user; every failure passes null user info and a short
     * message.
     */
    public interface LoginCallback {
        void onResult(boolean isSuccess, String msg, WeChatUserInfo userInfo);
    }

    private static WeChatSdkHelper instance;


    /**
     * Lazily creates the single instance under a class lock, so the constructor registers with the
     * SDK once.
     */
    public static WeChatSdkHelper getInstance() {
        if (instance == null) {
            synchronized (WeChatSdkHelper.class) {
                if (instance == null) {
                    instance = new WeChatSdkHelper();
                }
            }
        }
        return instance;
    }

    private WeChatSdkHelper() {
        api = WXAPIFactory.createWXAPI(
                AppContextHolder.getContext(), "YOUR_WECHAT_APP_ID", true);
        // A failed registration only shows a toast; the object is still created and kept.
        if (!api.registerApp("YOUR_WECHAT_APP_ID")) {
            ToastUtils.showError("您还没有安装微信，请安装微信");
        }
    }

    private IWXAPI api;

    /**
     * Set by login and read by every async step; it stays null until the first login.
     */
    private LoginCallback callback;

    private void requestAccessToken(String code) {
        // Exchanges the auth code for a token using the authorization_code grant type; results
        // arrive on the subscriber below.
        WeChatClient.getInstance().getApi()
                .getAccessToken("YOUR_WECHAT_APP_ID",
                        "YOUR_WECHAT_APP_SECRET",
                        code, "authorization_code")
                .compose(RxHelper.nullToError())
                .compose(RxHelper.ioToMain())
                .subscribe(new DisposableSubscriber() {
                    public void onAccessToken(AccessTokenResponse atr) {
                        // An empty token is treated as an error: the response's error code and
                        // message are logged, and the callback gets a failure.
                        if (!StringUtils.isEmpty(atr.getAccess_token())) {
                            String at = atr.getAccess_token();
                            String openId = atr.getOpenid();
                            fetchUserInfo(at, openId);
                        } else {
                            Logger.debug("WxSdkHelper", "获取AccessToken错误");
                            Logger.debug("WxSdkHelper", "errCode = " + atr.getErrcode()
                                    + ",errMsg = " + atr.getErrmsg());
                            if (callback != null) {
                                callback.onResult(false, "请求错误", null);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each item is cast, and anything other than an
                        // AccessTokenResponse would throw ClassCastException.
                        onAccessToken((AccessTokenResponse) o);
                    }

                    @Override
                    public void onComplete() { }

                    @Override
                    public void onError(Throwable e) {
                        if (callback!=null) {
                            callback.onResult(false, "网络异常", null);
                        }
                    }
                });
    }

    private void fetchUserInfo(String at, String openid) {
        WeChatClient.getInstance().getApi()
                .getUserInfo(at, openid)
                .compose(RxHelper.nullToError())
                .compose(RxHelper.ioToMain())
                .subscribe(new DisposableSubscriber() {
                    public void onUserInfo(WeChatUserInfo user) {
                        // A profile with an empty open id is treated as an error, like the
                        // empty-token case.
                        if (!StringUtils.isEmpty(user.getOpenid())) {
                            if (callback != null) {
                                callback.onResult(true, "绑定成功", user);
                            }
                        } else {
                            Logger.debug("WxSdkHelper", "获取UserInfo错误");
                            Logger.debug("WxSdkHelper","errCode = " + user.getErrcode()
                                    + ",errMsg = " + user.getErrmsg());
                            if (callback != null) {
                                callback.onResult(false, "请求错误", null);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onUserInfo((WeChatUserInfo) o);
                    }

                    @Override
                    public void onComplete() { }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onResult(false, "网络异常", null);
                        }
                    }
                });
    }

    /**
     * Replaces the stored callback before sending; callback must be non-null, because a failed
     * send calls it directly.
     */
    public void login(LoginCallback callback) {
        this.callback = callback;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // sendReq returning false is reported as WeChat not being installed.
        if(!api.sendReq(req)) {
            callback.onResult(false, "您还没有安装微信，请安装微信", null);
        }
    }

    public void onResponse(BaseResp response) {
        // Only auth responses are acted on; other response types, and auth error codes other than
        // the three handled, produce no callback.
        switch (response.getType()) {
        case ConstantsAPI.COMMAND_SENDAUTH: // 微信登录
            SendAuth.Resp resp = (SendAuth.Resp) response;
            switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 用户同意 获得code
                String code = resp.code;
                // Success continues the chain asynchronously, and the callback is called later
                // from fetchUserInfo or from a failure path.
                requestAccessToken(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (callback != null) {
                    callback.onResult(false, "用户取消", null);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (callback != null) {
                    callback.onResult(false, "用户拒绝授权", null);
                }
                break;
            default:
                break;
            }
        case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
            break;
        default:
            break;
        }
    }

}
