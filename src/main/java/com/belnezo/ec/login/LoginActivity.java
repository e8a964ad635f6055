/*
 * Hosts the WeChat login flow. It stops the soft keyboard from resizing the window, then places a
 * LoginFragment in the login container using the shared slide animations. It reads no extras and
 * registers no listeners, so every later step happens inside the fragments it hosts.
 */
package com.belnezo.ec.login;

import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnezo.business.ui.AbstractPageActivity;
import com.belnezo.ec.login.fragment.LoginFragment;
import com.belnezo.util.FragmentUtils;

/**
 * 微信登录页
 */
@Route(path = "/login/LoginActivity")
public final class LoginActivity extends AbstractPageActivity {

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_main_activity;
    }

    @Override
    protected void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        FragmentUtils.addFragment(getSupportFragmentManager(), new LoginFragment(), R.id.login_container, false, LoginAnimations.INSTANCE.getAnimations());
    }

}
