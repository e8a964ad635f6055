/*
 * Settings screen built from menu bars. The account bar shows the session uid, the update bar
 * shows the app version and checks for a newer one when tapped, the phone bar opens a confirm
 * dialog, and the exit button logs out. Logout clears the user session and then routes home at tab
 * 0. The presenter is a HomePresenter, and the activity implements ProfileView, which declares no
 * methods.
 */
package com.belnezo.ec.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.ec.home.R;
import com.belnezo.ec.home.contract.ProfileContract;
import com.belnezo.ec.home.customview.UpdateDialog;
import com.belnezo.ec.home.presenter.HomePresenter;
import com.belnezo.ecwebview.util.AppUtils;
import com.belnezo.model.data.update.VersionRepository;
import com.belnezo.model.data.update.bean.VersionInfo;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.model.net.entity.ApiObserver;
import com.belnezo.router.home.HomeRouter;
import com.belnezo.widget.dialog.prompt.SimpleDialog;
import com.belnezo.widget.toast.ToastUtils;
import com.belnezo.widget.view.MenuBar;

@Route(path = "/home/SettingActivity")
public class SettingActivity extends BaseActivity implements ProfileContract.ProfileView {





    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_setting;
    }

    @Override
    protected void initViews() {

        MenuBar accountBar = findViewById(R.id.setting_account_bar);
        MenuBar wechatBar = findViewById(R.id.setting_wechat_bar);
        MenuBar phoneBar = findViewById(R.id.setting_phone_bar);
        MenuBar updateBar = findViewById(R.id.setting_update_bar);
        MenuBar cleanBar = findViewById(R.id.setting_clean_bar);
        TextView logoutButton = findViewById(R.id.user_exit);
        // The hint shows the logged-in uid from UserSession.
        accountBar.setHint(UserSession.getInstance().getUid());
        // The account bar gets no click listener, so its arrow is hidden.
        accountBar.setShowRightArrow(false);

        updateBar.setHint(AppUtils.getVersionName(this));

        wechatBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToastText("敬请期待");
            }
        });

        phoneBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindDialog();
            }
        });
        updateBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVersion();
            }
        });
        cleanBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToastText("敬请期待");
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is cleared before routing, so home opens on its first tab with no
                // user.
                UserSession.getInstance().clear();
                HomeRouter.openHomeAtPosition(0);
            }
        });

    }

    private void showUnbindDialog() {
        new SimpleDialog(this)
                .setTitle("是否更换已绑定的手机号")
                .setLeftText("放弃")
                .setRightText("更换")
                .setListener(new SimpleDialog.ButtonListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {

                    }
                })
                .show();

    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createPresenterImpl, which a subclass can override to supply another
        // presenter.
        return createPresenterImpl();
    }

    /**
     * Fetches version info and shows an UpdateDialog only when updateFlag is non-zero; for
     * example, a flag of 0 shows nothing.
     */
    public void checkVersion() {
        // 检测有新版本
        VersionRepository.getInstance().fetchVersion()
                .subscribe(new ApiObserver<VersionInfo>() {
                    @Override
                    public void showMessage(String msg, boolean requestFailure) {
                        // Always passes false for requestFailure, whatever the caller passed, and
                        // leaves the rest to ApiObserver.
                        super.showMessage(msg, false);
                    }

                    // Not an ApiObserver override; onSuccess is its only caller.
                    public void handleVersion(VersionInfo data) {
                        if (data.getUpdateFlag() != 0) {
                            new UpdateDialog(SettingActivity.this, data).show();
                        }
                    }

                    @Override
                    public void onSuccess(VersionInfo data) {
                        handleVersion(data);
                    }
                });
    }

    @Nullable
    protected HomePresenter createPresenterImpl() {
        return new HomePresenter();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // finishAfterTransition lets a shared-element return transition play on API 21 and later
        // before the activity closes; on older versions it just finishes.
        ActivityCompat.finishAfterTransition(this);

    }

}
