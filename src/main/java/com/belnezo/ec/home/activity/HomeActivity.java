/*
 * Home screen holding a HomeWebFragment tab and a MyFragment tab in one container, switched by
 * hiding and showing them from the navigation bar. A fresh start covers the screen with a
 * SplashFragment, while a restore removes the splash container and reuses the saved tabs.
 * initViews also registers for EventBus, schedules the hourly card config work and checks
 * permissions, after which the UpdatePresenter is refreshed. Back must be pressed twice within two
 * seconds to leave.
 */
package com.belnezo.ec.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.callback.DataCallback;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.business.workmanager.MyCardConfigScheduler;
import com.belnezo.ec.home.R;
import com.belnezo.ec.home.contract.HomeContract;
import com.belnezo.ec.home.customview.HomeNavLayout;
import com.belnezo.ec.home.customview.UpdateDialog;
import com.belnezo.ec.home.fragment.HomeWebFragment;
import com.belnezo.ec.home.fragment.MyFragment;
import com.belnezo.ec.home.fragment.SplashFragment;
import com.belnezo.ec.home.presenter.UpdatePresenter;
import com.belnezo.model.data.update.bean.VersionInfo;
import com.belnezo.util.eventbus.EventBusHelper;
import com.belnezo.util.eventbus.KeyValue;
import com.belnezo.widget.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Route(path = "/home/HomeActivity")
public class HomeActivity extends BaseActivity implements HomeContract.HomeView {

    private HomeWebFragment firstTabFragment;
    private MyFragment secondTabFragment;
    /**
     * Time of the last back press that showed the exit toast; it stays 0 until the first press.
     */
    private long lastBackPressTime = 0;
    private boolean restored;
    /**
     * Stamp of the last home-tab tap that did not refresh; reset to 0 after a refresh.
     */
    private long lastTabClickTime = 0;
    /**
     * Tab chosen by the previous tap; it starts at 0 to match the home tab shown at start.
     */
    private int lastTabIndex = 0;

    /**
     * Hides every created tab except tabId and clears its visible hint; an index other than 0 or 1
     * hides both tabs and shows neither.
     */
    private void hideFragments(FragmentTransaction ft, int tabId) {
        if (firstTabFragment != null && tabId != 0) {
            firstTabFragment.setUserVisibleHint(false);
            ft.hide(firstTabFragment);
        }
        if (secondTabFragment != null && tabId != 1) {
            secondTabFragment.setUserVisibleHint(false);
            ft.hide(secondTabFragment);
        }
    }

    private void showFragment(int tabId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft, tabId);
        switch (tabId) {
            case 0:
                firstTabFragment.setUserVisibleHint(true);
                ft.show(firstTabFragment);
                break;
            case 1:
                secondTabFragment.setUserVisibleHint(true);
                ft.show(secondTabFragment);
                break;
        }
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
        // after onSaveInstanceState, at the cost of this change not being saved.
        ft.commitAllowingStateLoss();
    }

    private void checkPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The presenter is refreshed from onTaskStarted and from onSuccess; a denial triggers no
        // refresh.
        ensurePermissions(permissions, new DataCallback() {
            @Override
            public void onTaskStarted() {
                ((HomeContract.Presenter) getPresenter()).refresh();
            }

            @Override
            public void onSuccess(List<String> permissions) {
                ((HomeContract.Presenter) getPresenter()).refresh();
            }

            @Override
            public void onFailure(List<String> permissions) {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_home;
    }

    @Override
    protected void initViews() {
        // Registered first, so a sticky login event that was already posted reaches showHello as
        // soon as registration happens.
        EventBusHelper.getInstance().register(this);

        //初始化数据
        MyCardConfigScheduler
                .getInstance()
                .scheduleConfigWork();

        if (restored) {
            removeSplashContainer();
        } else {
            splashFragment = new SplashFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.splash_container1, splashFragment).commit();
        }
        FragmentTransaction ft;

        // On restore the fragment manager brings the tabs back; they are reused, not added again.
        firstTabFragment = (HomeWebFragment) getSupportFragmentManager().findFragmentByTag("home_tab_0");
        secondTabFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("home_tab_1");
        // If either tab is missing, both are created and added with the tags home_tab_0 and
        // home_tab_1, with the home tab shown first.
        if (firstTabFragment == null || secondTabFragment == null) {
            firstTabFragment = new HomeWebFragment();
            secondTabFragment = new MyFragment();

            ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.home_fragment_container, firstTabFragment, "home_tab_0");
            ft.add(R.id.home_fragment_container, secondTabFragment, "home_tab_1");

            ft.show(firstTabFragment);
            ft.hide(secondTabFragment);
            ft.commitAllowingStateLoss();
        }

        navLayout = findViewById(R.id.home_navigation);
        navLayout.setOnHomeTabClickListener(new HomeNavLayout.OnHomeTabClickListener() {
            @Override
            public void onTabSelected(int index) {
                showFragment(index);
                // Double tap refreshes the home tab. If this tap and the previous one are on tab 0
                // and the last stamped tap is under 1000 ms old, the fragment refreshes. For
                // example, taps at 5000 and 5600 ms give 600 < 1000, so it refreshes and the stamp
                // resets to 0, which stops a third quick tap from refreshing again.
                long tabClickTime = System.currentTimeMillis();
                if (index == 0 && lastTabIndex == 0 && firstTabFragment != null) {
                    if (tabClickTime - lastTabClickTime < DateUtils.SECOND_IN_MILLIS) {
                        firstTabFragment.refresh();
                        lastTabClickTime = 0;
                    } else {
                        lastTabClickTime = tabClickTime;
                    }
                }
                lastTabIndex = index;
            }
        });
        // Starts on the home tab; this runs after navLayout is set, because setNavSelection
        // ignores calls while navLayout is null.
        setNavSelection(0);

        checkPermissions();
    }

    @Override
    protected void initData(Bundle bundle) {
        // position is -1 when absent, which keeps the current tab; any other value goes to
        // selectTabIfValid.
        int position = bundle.getInt("position", -1);
        if (position != -1) {
            setNavSelection(position);
        }
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return createPresenterImpl();
    }

    /**
     * Detaches the splash container from its parent; once removed it is not found again, so later
     * calls do nothing.
     */
    public void removeSplashContainer() {
        View view = findViewById(R.id.splash_container1);
        if (null != view) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private HomeNavLayout navLayout;


    @Override
    protected void initListeners() {

    }

    @Nullable
    protected HomeContract.Presenter createPresenterImpl() {
        return new UpdatePresenter();
    }

    @Override
    public void showUpdateDialog(VersionInfo info) {
        new UpdateDialog(this, info).show();
    }

    public void setNavSelection(int index) {
        if (null != navLayout) {
            navLayout.selectTabIfValid(index);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 100 returns to the home tab whatever the result code is.
            case 100:
                setNavSelection(0); //只切换到首页，需要刷新数据吗？
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            long nowT = System.currentTimeMillis();
            // Two presses within 2000 ms exit. For example, a press at 10000 ms shows the toast
            // and a press at 11500 ms (1500 < 2000) exits, while a second press at 12500 ms would
            // restamp and show the toast again.
            if (nowT - lastBackPressTime < DateUtils.SECOND_IN_MILLIS * 2) {
                super.onBackPressed();
                finish();
            } else {
                lastBackPressTime = nowT;
                ToastUtils.showToast(R.string.exit_again);
            }
        } catch (Exception ex) {
            // Errors are only printed, so a failure here leaves the activity open.
            ex.printStackTrace();
        }
    }

    private SplashFragment splashFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so it is already known if the base class builds the views from
        // there.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showHello(KeyValue keyValue) {
        // Only "login" events show a toast, and their value must be a String for the cast.
        if(keyValue.getKey().equals("login")) {
            ToastUtils.showToast((String)keyValue.getValue());
        }
    }
}
