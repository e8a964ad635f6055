/*
 * Base for presenter-driven fragments: it creates and attaches the presenter, forwards start, stop
 * and destroy to it, and shares a loading dialog with a BaseActivity host or keeps its own. The
 * root view is cached, so onViewCreated runs presenter setup, the optional status bar, initViews
 * and bindEvents only on first view creation, while initData runs every time. lazyLoad fires once,
 * after both the view exists and setUserVisibleHint(true) arrived, in either order. An activity
 * implementing FragmentHost learns the current fragment in onStart and gets null in onDestroy.
 */
package com.belnezo.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;
import com.belnezo.util.PermissionHelper;
import com.belnezo.widget.dialog.prompt.LoadingDialog;
import com.belnezo.widget.keyboard.DialogBuilder;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Created only when needsStatusBar() returns true; destroyed in onDestroy.
     */
    protected DialogBuilder statusBar;
    /**
     * Kept across view recreation and cleared only in onDestroy.
     */
    protected View rootView;
    private P presenter;

    protected FragmentHost host;
    /**
     * Attached to this fragment on the first onViewCreated and detached in onDestroy.
     */
    private PermissionHelper<BaseFragment> lifecycleBinder = new PermissionHelper<>();

    /**
     * The fragment's own dialog, created only when the activity is not a BaseActivity.
     */
    private LoadingDialog dialog;


    /**
     * Starts false, so without a setUserVisibleHint(true) call lazyLoad never runs.
     */
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    protected boolean isDataLoaded;

    /**
     * Called with this fragment from onActivityCreated and dropped in onDestroy.
     */
    protected FragmentConsumer<BaseFragment> attachListener;


    /**
     * 创建视图
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化控件
     * 此时View已创建
     *
     * @param view
     */
    public abstract void initViews(View view);

    /**
     * 绑定监听
     *
     * @param view
     */
    public abstract void bindEvents(View view);

    /**
     * 初始化数据，在 initViews()后调用
     *
     * @param args
     */
    public abstract void initData(Bundle args);

    /**
     * 延迟加载，每个 Fragment 只会回调一次
     */
    public abstract void lazyLoad();

    /**
     * 设置presenter
     *
     * @return
     */
    protected abstract P createPresenter();


    public void showLoadingDialog(String msg) {
        // No dialog once the activity is gone or finishing: nothing is shown.
        if (getLoadingDialog() == null) {
            return;
        }
        getLoadingDialog().setMessage(msg);
        getLoadingDialog().show();
    }


    /**
     * A BaseActivity host supplies its shared dialog; otherwise one is created on first need.
     * Returns null when none exists yet and the activity is null or finishing, but an already
     * created dialog is returned even then.
     */
    public LoadingDialog getLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getLoadingDialog();
        }
        if (null == dialog && !isActivityFinishing()) {
            dialog = new LoadingDialog(getActivity());
            dialog.setCancelable(true);
        }
        return dialog;
    }

    @Override
    public void hideLoading() {

        try {
            // An Exception thrown while dismissing is printed, so hiding does not throw it.
            final LoadingDialog dialog = getLoadingDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    /**
     * Looks only at the fragment's own field; with a BaseActivity host that field stays null and
     * this returns false.
     */
    public boolean dismissLoadingDialogIfShowing() {
        if (dialog != null && dialog.isShowing()) {
            hideLoading();
            return true;
        }
        return false;
    }

    /**
     * The host activity asks the current fragment first; true means the back press was consumed.
     * By default only a showing loading dialog of the fragment's own consumes it.
     */
    public boolean onBackPressed() {
        return dismissLoadingDialogIfShowing();
    }

    protected boolean isActivityFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }
    protected void initStatusBar(){
        statusBar = DialogBuilder.with(this);
        statusBar.darkFont(true,0.2f).transparent().fitsSystemWindows(true).keyboardEnable(false).init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != attachListener) {
            attachListener.accept(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the activity does not implement FragmentHost, host stays null and the onStart and
        // onDestroy updates are skipped.
        if (getActivity() instanceof FragmentHost) {
            host = (FragmentHost) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view must first leave its old parent, because a View can have only one parent
        // and adding it again would throw.
        if (null == rootView) {
            rootView = createContentView(inflater, container, savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (null != host) {
            host.setCurrentFragment(null);
            host = null;
        }
        if (null != presenter) {
            presenter.onDestroy();
            // Passes true while the activity keeps running and false once it is finishing or gone.
            presenter.detachView(!isActivityFinishing());
        }
        if (null != statusBar) {
            statusBar.destroy();
        }
        lifecycleBinder.detach();
        attachListener = null;
        // With rootView cleared, a later onCreateView inflates a new view.
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != presenter) {
            presenter.onStart();
        }
        if (null != host) {
            host.setCurrentFragment(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A reused rootView brings this callback back with the same widgets, so setup must not run
        // twice; initData still runs each time.
        if (!isViewCreated) {
            lifecycleBinder.attach(this);
            if (null == presenter) {
                // An existing presenter is kept; createPresenter may return null, in which case
                // attaching is skipped.
                presenter = createPresenter();
            }
            if (null != presenter) {
                presenter.attachView(this);
            }
            if (needsStatusBar()) {
                initStatusBar();
            }
            initViews(view);
            bindEvents(view);
        }
        initData(getArguments());
        isViewCreated = true;

        // Covers a visibility hint that arrived before the view existed.
        lazyLoadIfReady();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Example: true arrives before the view exists and nothing happens here; onViewCreated
        // then loads. A later false then true does not reload, since isDataLoaded stays true.
        lazyLoadIfReady();
    }

    private void lazyLoadIfReady() {
        if (isVisibleToUser && isViewCreated && !isDataLoaded) {
            // Set before lazyLoad so a visibility change during loading cannot start a second
            // call.
            isDataLoaded = true;
            lazyLoad();
        }
    }

    /**
     * Override to return true to get the status bar set up on first view creation.
     */
    protected boolean needsStatusBar() {
        return false;
    }

    protected P getPresenter() {
        return presenter;
    }

    /**
     * Implemented by an activity that tracks the visible fragment; receives this fragment in
     * onStart and null in onDestroy.
     */
    public interface FragmentHost {
        void setCurrentFragment(BaseFragment f);
    }
}
