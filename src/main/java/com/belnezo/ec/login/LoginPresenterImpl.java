/*
 * Runs WeChat login in two stages: authorization through WeChatSdkHelper, then a server login with
 * the returned user info through the user repository. On success it stores the session, logs a
 * stat event and tells the view whether to open the invite-code page. A failure at either stage
 * reaches the view through onAuthFailed or onLoginFailed. Every call to the view is null-checked
 * first.
 */
package com.belnezo.ec.login;

import com.belnezo.business.wechat.WeChatSdkHelper;
import com.belnezo.model.data.user.UserRepository;
import com.belnezo.model.data.user.UserService;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;
import com.belnezo.model.net.entity.ApiObserver;
import com.belnezo.widget.toast.ToastUtils;
import com.tencent.stat.StatService;

import java.util.Properties;

import tinker.coohua.com.tinker.util.SampleApplicationContext;

public final class LoginPresenterImpl extends LoginContract.LoginPresenter {


    public static final void loginWithUserInfo(LoginPresenterImpl presenter, WeChatUserInfo userInfo) {
        presenter.requestLogin(userInfo);
    }

    @Override
    public void login() {
        WeChatSdkHelper.getInstance().login((success, message, userInfo) -> {
            if (success) {
                loginWithUserInfo(this, userInfo);
            } else {
                LoginContract.LoginView view = getView();
                if (view != null) {
                    view.onAuthFailed();
                }
                ToastUtils.showError("授权失败：" + message);
            }
        });
    }

    private final void requestLogin(WeChatUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        UserService userCenterService = UserRepository.getInstance();
        userCenterService.loginWithWeChat(userInfo).subscribe(new ApiObserver<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                UserSession.getInstance().onLogin(userInfoBean, userInfoBean.getPhoneNumber(), "");

                //track user
                Properties properties = new Properties();
                properties.setProperty("登录", "phone");
                StatService.trackCustomKVEvent(
                        SampleApplicationContext.context, "id_001", properties);

                // An isReg value of 1 leads to showLoginResult(true), which the login fragment
                // uses to open the invite-code page. Any other value leads to
                // showLoginResult(false), which closes login.
                if (userInfoBean.isReg == 1) {
                    LoginContract.LoginView view = getView();
                    if (view != null) {
                        view.showLoginResult(true);
                    }
                    return;
                }

                LoginContract.LoginView view = getView();
                if (view != null) {
                    view.showLoginResult(false);
                }
            }

            @Override
            public void showMessage(String errorMessage, boolean showToast) {
                // The error is always shown as a toast, whatever showToast value was passed,
                // before the view is told of the failure.
                super.showMessage(errorMessage, true);
                LoginContract.LoginView view = getView();
                if (view != null) {
                    view.onLoginFailed();
                }
            }
        });
    }
}
