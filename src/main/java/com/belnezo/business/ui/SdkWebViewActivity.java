/*
 * Shows an SDK web page in a bridged web view, forwarding the page's jump requests to
 * DeepLinkHandler and its back requests to web history, and showing a toast for one bridge error
 * code. As in CommonWebViewActivity, loading is skipped in favour of an error view when the
 * network is down, and tapping that view retries the same URL.
 */
package com.belnezo.business.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.business.DeepLinkHandler;
import com.belnezo.business.R;
import com.belnezo.ecwebview.ECWebView;
import com.belnezo.ecwebview.JsBridge;
import com.belnezo.ecwebview.JsListener;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.NetworkUtil;
import com.belnezo.util.rx.RxHelper;
import com.belnezo.util.rx.action.Action;
import com.belnezo.widget.toast.ToastUtils;

public class SdkWebViewActivity extends BaseActivity {

    private ECWebView webView;
    private JsBridge webHelper;
    private View errorView;

    public static void start(Context c, String sdkUrl) {
        Intent intent = new Intent(c, SdkWebViewActivity.class);
        intent.putExtra("sdk_url", sdkUrl);
        // addFlags adds NEW_TASK so a non-activity Context can start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        
    }

    @Override
    protected void initListeners() {
        
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdk_webview_layout;
    }

    @Override
    protected void initViews() {
        final String sdkUrl = getIntent().getStringExtra("sdk_url");
        // The bridge is built on the application context from AppContextHolder rather than on this
        // activity.
        webHelper = new JsBridge(AppContextHolder.getContext());
        errorView = findViewById(R.id.fragment_mall_img_error);
        webView = findViewById(R.id.ec_webview);
        webView.setJsBridge(webHelper);
        webHelper.setListener(new JsListener(){
            @Override
            public void onJump(final String url) {
                // Each jump is handed to DeepLinkHandler.handleUrl through RxHelper; its boolean
                // result is ignored, so an unhandled link does nothing.
                RxHelper.subscribe(new Action<Object>() {
                    @Override
                    public void call() {
                        DeepLinkHandler.handleUrl(url);
                    }
                });
            }

            @Override
            public void onBack() {
                // Reuses onBackPressed, so a back request from the page steps through web history
                // before closing.
                RxHelper.subscribe(new Action<Object>() {
                    @Override
                    public void call() {
                        onBackPressed();
                    }
                });
            }

            @Override
            public void onLoginStatus(boolean isLogin) {

            }

            @Override
            public void onBuyLoginStatus(boolean isBuyLogin) {

            }


            @Override
            public void onError(int errCode) {
                // Only code 2 shows a toast; every other code is ignored.
                switch (errCode) {
                    case 2: //h5图片生成失效
                        ToastUtils.showToast("图片合成失效，请重新分享");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onShareImage(final Bitmap bitmap, final String text, final int shareType) {

            }

        });
        // Retry reloads the URL captured from the intent, subject to the network check in loadUrl.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.VISIBLE);
                loadUrl(sdkUrl);
            }
        });
        loadUrl(sdkUrl);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Web history is used up first; the activity closes only when the web view cannot go back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    private void loadUrl(String webUrl) {
        // Without a network the page is not requested, and the error view stays visible until a
        // retry succeeds.
        if (!updateNetworkView()) {
            return;
        }
        webView.loadUrl(webUrl);
    }

    private boolean updateNetworkView() {
        // Leaves exactly one of the error view and the web view visible and reports whether the
        // network is available.
        if (NetworkUtil.isNetworkAvailable()) {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            return true;
        } else {
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return false;
        }
    }

}
