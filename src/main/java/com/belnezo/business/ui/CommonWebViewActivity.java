/*
 * Shows a web page in a bridged web view and answers the page's script calls for back navigation,
 * login prompts and image sharing. initViews reads the URL extra, links the JsBridge and the web
 * view to each other, and loads the page. loadUrl shows an error view instead when the network is
 * down, and tapping that view retries. Image sharing saves the bitmap behind a storage permission
 * check, copies the caption text, and hands the file to ShareImageHandler.
 */
package com.belnezo.business.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belnezo.router.login.LoginRouter;
import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.callback.DataCallback;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.business.R;
import com.belnezo.business.share.ShareImageHandler;
import com.belnezo.ecwebview.ECWebView;
import com.belnezo.ecwebview.JsBridge;
import com.belnezo.ecwebview.JsListener;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.BitmapUtil;
import com.belnezo.util.ClipboardUtil;
import com.belnezo.util.NetworkUtil;
import com.belnezo.util.PackageChecker;
import com.belnezo.util.rx.RxHelper;
import com.belnezo.util.rx.action.Action;
import com.belnezo.widget.toast.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class CommonWebViewActivity extends BaseActivity {

    private ECWebView webView;
    private View errorView;
    private JsBridge webHelper;
    private ShareImageHandler shareHelper;
    /**
     * Kept so the anonymous bridge listener can call ensurePermissions on this activity.
     */
    private CommonWebViewActivity activity;

    public static void start(Context c, String webUrl) {
        Intent intent = new Intent(c, CommonWebViewActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity Context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_url", webUrl);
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
        return R.layout.common_webview_layout;
    }

    @Override
    protected void initViews() {
        activity = this;
        // Read once here and captured by the retry listener, so every retry loads the same URL.
        final String webUrl = getIntent().getStringExtra("web_url");
        webHelper = new JsBridge(this);
        shareHelper = new ShareImageHandler(this);
        webView = findViewById(R.id.ec_webview);
        errorView = findViewById(R.id.fragment_mall_img_error);
        // The bridge and the view are linked in both directions before the first loadUrl call.
        webHelper.setWebView(webView);
        webView.setJsBridge(webHelper);
        webHelper.setListener(new JsListener(){
            @Override
            public void onJump(String url) {
                
            }

            @Override
            public void onBack() {
                // Back requests from the page go through onBackPressed, so they step back in web
                // history before closing the activity.
                RxHelper.subscribe(new Action<Object>() {
                    @Override
                    public void call() {
                        onBackPressed();
                    }
                });
            }

            @Override
            public void onLoginStatus(boolean isLogin) {
                // Only a logged-out status opens the registration screen; true is ignored.
                if (!isLogin) {
                    LoginRouter.openRegister();
                }
            }

            @Override
            public void onBuyLoginStatus(boolean isBuyLogin) {
                if (!isBuyLogin) {
                    LoginRouter.openRegister();
                }
            }

            @Override
            public void onError(int errCode) {

            }

            @Override
            public void onShareImage(final Bitmap bitmap, final String text, final int shareType) {
                if (bitmap == null) {
                    return;
                }
                // Saving and sharing run in this callback's onTaskStarted, while onFailure shows
                // the settings dialog instead.
                activity.ensurePermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new DataCallback() {
                            @Override
                            public void onTaskStarted() {
                                // The bitmap is saved before the WeChat check, so a file is
                                // written even when only the toast is shown and nothing is shared.
                                File file = BitmapUtil.saveToFile(bitmap);
                                // 如果没安装微信
                                if (!PackageChecker.isWeChatInstalled()) {
                                    ToastUtils.showToast("请先安装微信");
                                } else {
                                    // The text is copied first so the user can paste it as the
                                    // caption once the share screen opens.
                                    copyText(text);
                                    shareHelper.shareImage(shareType, file);
                                }
                            }

                            @Override
                            public void onSuccess(List<String> successList) {}

                            @Override
                            public void onFailure(List<String> failureList) {
                                showStoragePermissionDialog();
                            }
                        });
            }
        });
        // Retry goes through loadUrl, which checks the network again and may leave the error view
        // showing.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.VISIBLE);
                loadUrl(webUrl);
            }
        });
        loadUrl(webUrl);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the page logic lives in the bridge listener.
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and closes the activity only from the
        // first page.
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
        // With no network, the error view is shown and nothing is loaded.
        if (!updateNetworkView()) {
            return;
        }
        webView.loadUrl(webUrl);
    }

    private void copyText(String text) {
        ToastUtils.showToast("别忘了发送复制内容哦~ ，在输入文字地方点击，粘贴文字即可");
        ClipboardUtil.copyText(text);
    }

    /**
     * Exactly one of the error view and the web view is left visible; the return value says
     * whether the network is available.
     */
    private boolean updateNetworkView() {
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

    private void showStoragePermissionDialog() {
        // The dialog is not cancelable, so the user must choose: the positive button opens the
        // app's permission settings, and the negative one only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请开启应用的存储权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(AppContextHolder.getContext()).runtime().setting().start();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //do nothing
            }
        }).setCancelable(false).show();
    }

}
