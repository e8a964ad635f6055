/*
 * Shows a web page whose address comes from the "url" extra, and handles calls that the page makes
 * through a JsBridge. initData stores the url, initViews binds the web view and the bridge, and
 * initListeners loads the page, so the first two must run before the third. Back navigation steps
 * through the page's history before it leaves the activity.
 */
package com.belnezo.ec.landing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.business.DeepLinkHandler;
import com.belnezo.ec.landing.R;
import com.belnezo.ec.landing.contract.LandingContract;
import com.belnezo.ec.landing.presenter.DefaultLandingPresenter;
import com.belnezo.ecwebview.ECWebView;
import com.belnezo.ecwebview.JsBridge;
import com.belnezo.ecwebview.JsListener;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.rx.RxHelper;
import com.belnezo.util.rx.action.Action;
import com.belnezo.widget.toast.ToastUtils;

@Route(path = "/landing/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseActivity
{
    /**
     * Set in initViews and used by loadUrl and onBackPressed, so neither of those may run before
     * initViews.
     */
    private ECWebView webView;
    private String url;
    private JsBridge jsBridge;

    @Override protected void initData(Bundle bundle) {
        url = bundle.getString("url");
    }

    @Override protected void initListeners()
    {
        webView.loadUrl(url);
    }

    @Override protected int getLayoutId()
    {
        return R.layout.landing_activity;
    }

    @Override protected void initViews()
    {
        webView = findViewById(R.id.webview);
        jsBridge = new JsBridge(AppContextHolder.getContext());
        webView.setJsBridge(jsBridge);
        jsBridge.setListener(new JsListener() {
            @Override public void onLoginStatus(boolean isLogin) {

            }

            @Override public void onBuyLoginStatus(boolean isLogin) {

            }

            // When the page asks to go back, it gets the same history-first back handling as the
            // back key.
            @Override public void onBack()
            {
                RxHelper.subscribe(new Action<Object>()
                {
                    @Override
                    public void call()
                    {
                        onBackPressed();
                    }
                });
            }

            @Override public void onShareImage(Bitmap bitmap, String shareWord, int selectImageType)
            {

            }

            @Override public void onJump(String url)
            {
                RxHelper.subscribe(new Action<Object>() {
                    @Override public void call() {
                        DeepLinkHandler.handleUrl(url);
                    }
                });
            }

            @Override public void onError(int code)
            {
                // Only error code 2 shows a toast, and every other code is ignored.
                if (code == 2) {
                    ToastUtils.show("图片合成失效，请重新分享");
                }
            }
        });
    }

    @Nullable @Override protected BasePresenter createPresenter()
    {
        return createPresenterImpl();
    }

    /**
     * Subclasses can override this to supply another landing presenter, and createPresenter
     * returns whatever it gives.
     */
    @Nullable protected LandingContract.LandingPresenter createPresenterImpl() {
        return new DefaultLandingPresenter();
    }

    @Override public void onBackPressed()
    {
        // The activity's default back handling runs only when the page has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
