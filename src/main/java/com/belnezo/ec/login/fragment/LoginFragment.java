/*
 * Shows the login screen. The login button needs the agreement checkbox ticked and WeChat
 * installed; it then shows loading and asks the presenter to log in. The presenter reports back
 * through the LoginView callbacks, and each of them hides loading. showLoginResult then either
 * stacks the invite-code page or removes this fragment and finishes the activity. The protocol
 * link stacks the agreement page using the shared slide animations.
 */
package com.belnezo.ec.login.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnezo.base.fragment.BaseFragment;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.ec.login.LoginAnimations;
import com.belnezo.ec.login.LoginContract;
import com.belnezo.ec.login.LoginPresenterImpl;
import com.belnezo.ec.login.R;
import com.belnezo.util.FragmentUtils;
import com.belnezo.util.PackageChecker;
import com.belnezo.widget.radius.RadiusCheckBox;
import com.belnezo.widget.toast.ToastUtils;

import java.util.HashMap;

/**
 * 微信登录
 */
public final class LoginFragment extends BaseFragment
        implements LoginContract.LoginView {

    private HashMap findViewCache;

    /**
     * Reads the presenter that the base fragment got from createPresenter and casts it to the
     * login presenter type.
     */
    public static final LoginContract.LoginPresenter presenterOf(LoginFragment fragment) {
        return (LoginContract.LoginPresenter) fragment.getPresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_main_fragment, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(View view) {
        TextView loginBtn = view.findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The checkbox is read when the click happens, so its current state decides each
                // attempt.
                RadiusCheckBox checkbox = view.findViewById(R.id.login_checkbox);
                if (!checkbox.isChecked()) {
                    ToastUtils.show("请勾选阅读《兜推用户协议》");
                } else {
                    if (PackageChecker.isWeChatInstalled()) {
                        // Loading is shown only when login actually starts. The presenter ends it
                        // through onAuthFailed, onLoginFailed or showLoginResult.
                        LoginFragment.this.showLoading();
                        //去微信授权登录
                        presenterOf(LoginFragment.this).login();
                    } else {
                        // Without WeChat installed, no loading is shown and the presenter is not
                        // called.
                        ToastUtils.show("请先安装微信");
                    }
                }
            }
        });

        TextView protocolView = view.findViewById(R.id.login_protocol);
        protocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FragmentUtils.addFragment(LoginFragment.this, new LoginProtocolFragment(), true, LoginAnimations.INSTANCE.getAnimations());
            }
        });
    }

    @Override
    public void showLoginResult(boolean isBindInviteCodeResult) {
        this.hideLoading();
        // True comes from the presenter when the server reports isReg equal to 1.
        if (isBindInviteCodeResult) {
            //show invite code input page
            FragmentUtils.addFragment(this, new InviteCodeFragment(), true, LoginAnimations.INSTANCE.getAnimations());
        } else {
            //close login activity
            FragmentUtils.removeFragment(this);
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Both failure callbacks only hide loading, and the error toasts come from the presenter side.
     */
    @Override
    public void onLoginFailed() {
        hideLoading();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onAuthFailed() {
        hideLoading();
    }

    @Override
    public void bindEvents(View view) {

    }

    @Override
    public BasePresenter createPresenter() {
        return createPresenterImpl();
    }

    /**
     * The declared return type is the final class LoginPresenterImpl, so any override still
     * returns one and the cast in presenterOf holds.
     */
    protected LoginPresenterImpl createPresenterImpl() {
        return new LoginPresenterImpl();
    }

    public void clearFindViewByIdCache() {
        if (this.findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache after the base teardown.
        clearFindViewByIdCache();
    }
}
