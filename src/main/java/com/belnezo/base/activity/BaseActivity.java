/*
 * Base for app screens: onCreate builds each screen in a fixed order of optional swipe-back
 * wrapper, registration, presenter, layout, status bar, intent params, views and listeners, and
 * onDestroy undoes that setup in turn. The presenter comes from the subclass, is attached to this
 * view and gets start, stop and destroy calls from the matching lifecycle methods. Back presses go
 * first to a visible loading dialog, then to the fragment last set through setCurrentFragment,
 * then to the fragment back stack. ensurePermissions keeps one callback that
 * onRequestPermissionsResult later answers for request code 142.
 */
package com.belnezo.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.belnezo.base.R;
import com.belnezo.base.callback.DataCallback;
import com.belnezo.base.fragment.BaseFragment;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;
import com.belnezo.util.ActivityStackManager;
import com.belnezo.util.PermissionHelper;
import com.belnezo.util.ValidationUtils;
import com.belnezo.widget.dialog.prompt.LoadingDialog;
import com.belnezo.widget.keyboard.DialogBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * base activity
 *
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements
        SlidingPaneLayout.PanelSlideListener, BaseFragment.FragmentHost, BaseView {

    static {
        // Runs once when the class loads and changes a process-wide compat setting, so it holds
        // for every activity, not only subclasses.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created once per instance in onCreate; stays null when createPresenter returns null, so
     * every use checks for null first.
     */
    private P presenter;
    protected DialogBuilder statusBar;
    LoadingDialog loadingDialog;
    /**
     * Set by the hosted fragment through setCurrentFragment and asked first in onBackPressed; null
     * means no fragment takes part.
     */
    private BaseFragment backPressHandler;
    private InputMethodManager inputMethodManager;
    /**
     * Attached in onCreate and detached in onDestroy.
     */
    private PermissionHelper<BaseActivity> activityTracker = new PermissionHelper<>();
    /**
     * Holds only the latest callback, so a second ensurePermissions call before the first result
     * arrives replaces the first caller.
     */
    private DataCallback permissionCallback;

    /**
     * layout id
     *
     * @return layout id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * create presenter
     *
     * @return P
     */
    @Nullable
    protected abstract P createPresenter();

    /**
     * get presenter
     *
     * @return P
     */
    protected P getPresenter() {
        return presenter;
    }

    /**
     * parse intent params
     *
     * @param params intent params
     */
    protected abstract void initData(Bundle params);

    /**
     * init views
     */
    protected abstract void initViews();

    /**
     * init listeners
     */
    protected abstract void initListeners();

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish(); it needs only the still-attached focused view, which finish
        // does not remove at once.
        hideKeyboard();
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {

        this.backPressHandler = fragment;
    }

    @Override
    public void hideLoading() {
        try {
            // The dialog is dropped only when it was showing, so a created but unshown dialog is
            // kept and reused by getLoadingDialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String hint) {
        try {
            // Reuses the single lazily created dialog, so repeated calls show the same one rather
            // than stacking dialogs.
            getLoadingDialog().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        showDialog("");
    }

    /**
     * dialog
     *
     * @return LoadingDialog
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    /**
     * sliding panel close detector
     *
     * @param panel
     */
    @Override
    public void onPanelClosed(View panel) {
    }

    /**
     * sliding panel open detector
     *
     * @param panel SlidingPaneLayout
     */
    @Override
    public void onPanelOpened(View panel) {
        // The pane counts as open once the content is swiped fully aside, exposing the empty left
        // view; the screen then closes with no enter animation and a slide-out for the leaving
        // one.
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * sliding action
     *
     * @param panel
     * @param slideOffset
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    /**
     * sliding switch
     *
     * @return boolean
     */
    protected boolean isSlideBackEnabled() {
        // Read only once, at the start of onCreate; a subclass returns true to get the
        // swipe-to-close wrapper.
        return false;
    }

    /**
     * conceal keyboard
     */
    public void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        // The service is looked up once and cached; onDestroy clears it.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Without a focused view there is no window token to hide from, so nothing happens.
        if (currentFocus != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible loading dialog takes the back press and the screen stays open.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
        } else if (backPressHandler != null && backPressHandler.onBackPressed()) {
            // the current fragment consumed the back press
        } else {
            // With no fragment transactions on the back stack the activity handles back itself,
            // which normally finishes it.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Must run before setContentView so the window's content view is already moved inside the
        // sliding pane and the layout set later lands inside it.
        setupSlidingPane();

        super.onCreate(savedInstanceState);

        activityTracker.attach(this);
        ActivityStackManager.getInstance().addActivity(this);
        // The null check keeps an existing presenter rather than creating a second one.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
        try {
            int layoutId = getLayoutId();
            // A layout id of 0 means the subclass sets its content itself, so setContentView is
            // skipped.
            if (layoutId != 0) {
                setContentView(layoutId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initStatusBar();

        // Params reach initData before initViews, so views can be built from them.
        dispatchParams(getIntent());

        initViews();

        initListeners();
    }

    private void setupSlidingPane() {

        if(isSlideBackEnabled()) {
            SlidingPaneLayout slidingPaneLayout = new SlidingPaneLayout(this);

            try {
                // Sets a private SlidingPaneLayout field to 0 by reflection; if the field cannot
                // be found or set, the error is printed and the pane keeps its default.
                Field prev = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
                prev.setAccessible(true);
                prev.set(slidingPaneLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            slidingPaneLayout.setPanelSlideListener(this);
            slidingPaneLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));

            // Empty full-size view that sits in the pane's first slot, behind the content.
            View leftView = new View(this);
            leftView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            slidingPaneLayout.addView(leftView, 0);

            ViewGroup mainView = (ViewGroup) getWindow().getDecorView();
            ViewGroup parentView = ((ViewGroup) mainView.getChildAt(0));
            // The content gets an opaque background so the empty view behind it is not seen
            // through while it slides.
            parentView.setBackgroundColor(getResources().getColor(android.R.color.white));

            // Moves the window's first child into the pane at index 1 so it becomes the slidable
            // panel over the empty view.
            mainView.removeView(parentView);
            mainView.addView(slidingPaneLayout);
            slidingPaneLayout.addView(parentView, 1);
        }
    }

    protected void initStatusBar() {
        // Kept in a field so onDestroy can release it; subclasses may override this method to
        // change the status bar setup.
        statusBar = DialogBuilder.with(this);
        statusBar.statusBarDarkFont(true, 0.2f).transparentStatusBar().keyboardEnable(true).init();
    }

    private void dispatchParams(Intent intent) {
        // Extras are read only from the "bundleParams" key; when it is missing or ValidationUtils
        // finds it empty, initData gets a new empty Bundle instead of null.
        Bundle params = intent.hasExtra("bundleParams") && ValidationUtils.isNotEmpty(intent.getBundleExtra("bundleParams"))
                ? intent.getBundleExtra("bundleParams") : new Bundle();
        initData(params);
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: presenter, status bar builder, dialog, tracker and stack
        // entry.
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
        if (statusBar != null) {
            statusBar.destroy();
        }
        inputMethodManager = null;
        hideLoading();
        activityTracker.detach();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to a live instance runs initData again with the new params, but initViews
        // and initListeners do not run again.
        dispatchParams(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 142 matches the request code sent by ensurePermissions; an empty result is ignored and
        // no callback runs, as is an answer to an instance recreated since the request, which
        // holds no callback.
        if (requestCode == 142 && grantResults.length > 0 && permissionCallback != null) {

            // permissions[i] pairs with grantResults[i]; for requested A and B with results
            // GRANTED and DENIED, onFailure gets [B] and then onSuccess gets [A].
            List<String> deniedPermissions = new ArrayList<>();
            List<String> grantedPermissions = new ArrayList<>();

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                } else {
                    grantedPermissions.add(permissions[i]);
                }
            }

            // The lists hold only the permissions asked for, so those already granted before
            // ensurePermissions are in neither.
            if (deniedPermissions.isEmpty()) {
                permissionCallback.onTaskStarted();
            } else {
                permissionCallback.onFailure(deniedPermissions);
                permissionCallback.onSuccess(grantedPermissions);
            }
        }
    }

    public void ensurePermissions(String[] permissions, DataCallback callback) {

        // Stored before the check so the later result can reach it.
        permissionCallback = callback;

        List<String> deniedPermissions = new ArrayList<>();

        // Only permissions not yet granted are requested; asking for A and B with A already
        // granted requests only B.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        if (!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 142);
        } else {
            // With every permission already granted, or an empty array, the callback runs at once
            // on this thread and no system prompt appears.
            callback.onTaskStarted();
        }
    }
}
