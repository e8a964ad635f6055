/*
 * Hosts the H5 home page from AppConfig in an ECWebView bridged to JavaScript through JsBridge,
 * and shows an error image instead of the page when the network is down. initViews creates the
 * views and the bridge. bindEvents wires retry and link handling and performs the first load, and
 * refresh reloads only when the network check passes.
 */
package com.belnezo.ec.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnezo.business.ui.AbstractFragmentPage;
import com.belnezo.business.ui.CommonWebViewActivity;
import com.belnezo.ec.home.R;
import com.belnezo.ecwebview.ECWebView;
import com.belnezo.ecwebview.JsBridge;
import com.belnezo.ecwebview.OnUrlClickListener;
import com.belnezo.model.config.AppConfig;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.NetworkUtil;

public class HomeWebFragment extends AbstractFragmentPage {

  private ECWebView webView;

  private View errorView;

  private JsBridge webBridge;

  public HomeWebFragment() {
  }

  private void loadHomeUrl() {

    // 网络不可用的情况下，禁止加载H5.重试
    if (!updateNetworkView()) {
      return;
    }

    webView.loadUrl(AppConfig.getInstance().getH5Url());
  }

  /**
   * 当网络不可用的情况下，显示错误界面
   */
  private boolean updateNetworkView() {

    // 检测网络
    if (NetworkUtil.isNetworkAvailable()) {
      errorView.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
      return true;
    }

    errorView.setVisibility(View.VISIBLE);
    webView.setVisibility(View.GONE);
    return false;
  }

  @Override public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView =
        inflater.inflate(R.layout.home_fragment_home, container, false);
    return contentView;
  }

  @Override public void initViews(View contentView) {
    webView = contentView.findViewById(R.id.ec_webview);
    webBridge = new JsBridge(AppContextHolder.getContext());
    webBridge.setWebView(webView);
    webView.setJsBridge(webBridge);
    errorView = contentView.findViewById(R.id.fragment_mall_img_error);
  }

  @Override public void bindEvents(View contentView) {

    errorView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Visibility is set again inside loadHomeUrl, so with no network the error image comes
        // back and the page stays hidden.
        webView.setVisibility(View.VISIBLE);
        loadHomeUrl();
      }
    });

    // 只处理跳转网购的页面
    webView.setOnUrlClickListener(new OnUrlClickListener() {
      @Override public boolean onUrlClick(String url) {
        // Every URL click opens CommonWebViewActivity and returns true to the listener.
        CommonWebViewActivity.start(HomeWebFragment.this.getContext(), url);
        return true;
      }
    });

    // 首次加载首页
    loadHomeUrl();
  }

  /**
   * 处理返回键
   */
  @Override public boolean onBackPressed() {
    return super.onBackPressed();
  }

  /**
   * 网络可用时刷新网页
   */
  public void refresh() {

    // Guards against calls made before initViews has assigned the web view.
    if (webView == null) {
      return;
    }

    if (updateNetworkView()) {
      webView.reloadPage();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // webView is not null-checked here, so initViews must have run before destruction.
    webView.destroy();
  }

  @Override public void setUserVisibleHint(boolean isInView) {
    super.setUserVisibleHint(isInView);
  }
}
