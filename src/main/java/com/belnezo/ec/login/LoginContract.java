/*
 * Pairs the login view's three outcome callbacks with a presenter whose login call starts the flow
 * that reports through them.
 */
package com.belnezo.ec.login;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;

public interface LoginContract {

    interface LoginView extends BaseView {
        void showLoginResult(boolean isBindInviteCodeResult);

        void onLoginFailed();

        void onAuthFailed();
    }

    abstract class LoginPresenter extends BasePresenter<LoginView> {

        public abstract void login();

    }
}
