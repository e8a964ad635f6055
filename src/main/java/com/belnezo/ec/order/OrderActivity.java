/*
 * Hosts the order screen: a title fragment in its own slot and, in a shared container, a main
 * fragment and a search fragment, of which the code keeps one visible. initViews creates and adds
 * all three and hides the search fragment, so the main one shows first. KeyValue events with two
 * fixed keys swap which container fragment is visible. The back key leaves search mode through the
 * title fragment before it can close the screen. The activity registers with the event bus in
 * initViews and unregisters in onDestroy.
 */
package com.belnezo.ec.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnezo.business.ui.AbstractPageActivity;
import com.belnezo.ec.order.fragment.OrderMainFragment;
import com.belnezo.ec.order.fragment.OrderSearchFragment;
import com.belnezo.ec.order.fragment.OrderTitleFragment;
import com.belnezo.util.FragmentUtils;
import com.belnezo.util.eventbus.EventBusHelper;
import com.belnezo.util.eventbus.KeyValue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/HomeActivity")
public final class OrderActivity extends AbstractPageActivity {
    /**
     * These three fields stay null until initViews; every later use checks them and throws
     * Kotlin's uninitialized-property exception instead of a NullPointerException.
     */
    private OrderMainFragment mainFragment;
    private OrderSearchFragment searchFragment;
    private OrderTitleFragment titleFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.order_main_activity;
    }

    /**
     * Receives every KeyValue<String> event posted on the bus, on the main thread as fragment
     * transactions need, and acts only on the two keys below; any other key is ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void changeState(KeyValue<String> event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        OrderSearchFragment fragment;
        if (Intrinsics.areEqual(event.getKey(), "order/OrderMainFragment/showSearchFragment")) {
            if (this.mainFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainFragment");
            }

            FragmentUtils.hideFragment(this.mainFragment);
            fragment = this.searchFragment;
            if (fragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchFragment");
            }

            FragmentUtils.showFragment(fragment);
        } else if (Intrinsics.areEqual(event.getKey(), "order/OrderMainFragment/hideSearchFragment")) {
            fragment = this.searchFragment;
            if (fragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchFragment");
            }

            FragmentUtils.hideFragment(fragment);
            // main is read before its null check; the check throws first, so showFragment never
            // receives null.
            Fragment main = this.mainFragment;
            if (this.mainFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainFragment");
            }

            FragmentUtils.showFragment(main);
        }

    }

    @Override
    protected void initViews() {
        // The keyboard neither resizes nor pans the layout
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        EventBusHelper.getInstance().register(this);
        this.titleFragment = new OrderTitleFragment();
        this.mainFragment = new OrderMainFragment();
        this.searchFragment = new OrderSearchFragment();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment fragment = this.titleFragment;
        if (this.titleFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleFragment");
        }

        FragmentUtils.addFragment(fragmentManager, fragment, R.id.order_main_title);
        fragmentManager = this.getSupportFragmentManager();
        fragment = this.mainFragment;
        if (this.mainFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainFragment");
        }

        // Main and search share order_main_container, stacked in the order added; hiding search
        // next leaves main as the visible one.
        FragmentUtils.addFragment(fragmentManager, fragment, R.id.order_main_container);
        fragmentManager = this.getSupportFragmentManager();
        fragment = this.searchFragment;
        if (this.searchFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchFragment");
        }

        FragmentUtils.addFragment(fragmentManager, fragment, R.id.order_main_container);
        fragment = this.searchFragment;
        if (this.searchFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchFragment");
        }

        FragmentUtils.hideFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        if (this.mainFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainFragment");
        }

        // A hidden main fragment means the search fragment is showing, so back goes to
        // titleFragment.hideSearch() and the activity stays open; only with main visible does back
        // reach the default handling.
        if (this.mainFragment.isHidden()) {
            if (this.titleFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleFragment");
            }

            this.titleFragment.hideSearch();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus drops its reference to this
        // destroyed activity.
        EventBusHelper.getInstance().unregister(this);
    }
}
