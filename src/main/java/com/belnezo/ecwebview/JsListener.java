/*
 * Events JsBridge forwards to the host: error codes (1 token, 2 share picture), back, share
 * picture, login checks and jumps.
 */
package com.belnezo.ecwebview;

import android.graphics.Bitmap;

public interface JsListener {

    void onError(int code);

    void onBack();

    void onShareImage(Bitmap bitmap, String title, int type);

    void onLoginStatus(boolean isLogin);

    void onBuyLoginStatus(boolean status);

    void onJump(String url);

}
