/*
 * Displays the user agreement in an ECWebView whose address comes from AppConfig. The JsBridge is
 * linked to the view in both directions. The web view is destroyed when the fragment is destroyed,
 * not when its view is.
 */
package com.belnezo.ec.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnezo.business.ui.AbstractFragmentPage;
import com.belnezo.ec.login.R;
import com.belnezo.ecwebview.ECWebView;
import com.belnezo.ecwebview.JsBridge;
import com.belnezo.model.config.AppConfig;
import com.belnezo.util.AppContextHolder;

/**
 * 用户协议页
 */
public class LoginProtocolFragment extends AbstractFragmentPage {
    private ECWebView webView;
    private JsBridge jsBridge;

    @Override public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.login_protocol_fragment, container, false);
    }

    @Override public void initViews(View view)
    {
        webView = view.findViewById(R.id.webview);
        jsBridge = new JsBridge(AppContextHolder.getContext());
        jsBridge.setWebView(webView);
        webView.setJsBridge(jsBridge);
        webView.loadUrl(AppConfig.getInstance().getAgreementUrl());
    }

    @Override public void bindEvents(View view) {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Uses the webView set in initViews, so this needs the fragment's view to have been
        // created.
        webView.destroy();
    }
}
