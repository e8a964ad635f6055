/*
 * Bridge between a web page and the host app, through methods marked @JavascriptInterface that
 * each take a loosely typed Object argument and cast it. Some methods answer directly (user ID,
 * versions, network type, installed apps), some forward events to the JsListener, some choose a
 * buy URL by which shopping or WeChat app is installed and load it, and two build a goods share
 * picture through ShareImageBuilder. The context comes from the constructor, while the listener
 * and ECWebView come from setters; most methods do nothing, or report failure, until those two are
 * set.
 */
package com.belnezo.ecwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.belnezo.ecwebview.module.LinkUrlModule;
import com.belnezo.ecwebview.module.ShareGoodsModule;
import com.belnezo.ecwebview.share.ImageUtils;
import com.belnezo.ecwebview.share.ShareImageBuilder;
import com.belnezo.ecwebview.util.AppContext;
import com.belnezo.ecwebview.util.AppUtils;
import com.belnezo.ecwebview.util.StringUtils;
import com.belnezo.ecwebview.util.ThreadUtils;
import com.belnezo.model.device.DeviceInfo;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.util.ClipboardUtil;
import com.belnezo.util.NetworkUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Used for package checks, string resources, the input method service and, through
     * ShareImageBuilder, inflating the share layout.
     */
    private Context context;

    /**
     * When null, events are dropped, and combineImageShare and buyUrl return at once without
     * answering.
     */
    private JsListener listener;

    /**
     * Set by setWebView. When null, URL loading, keyboard focus and link interception are skipped.
     */
    private ECWebView webView;

    public JsBridge(Context context) {
        // These flags are static, so building any bridge resets interception to off and the title
        // to hidden for every reader of WebViewConfig.
        WebViewConfig.shouldIntercept = false;
        WebViewConfig.showTitle = false;
        this.context = context;
        // downloadOnlineImage's cache and gallery calls read it
        AppContext.setAppContext(context);
    }

    /**
     * 解析商品链接
     */
    private LinkUrlModule buildLinkUrls(ShareGoodsModule goods) {
        // Takes the three buy links from a Gson-built module for buyUrl. The goods must carry buy
        // links.
        LinkUrlModule linkUrlModule = new LinkUrlModule();
        linkUrlModule.setAppUrl(goods.getBuy_links().getMobile_short_url());
        linkUrlModule.setShortUrl(goods.getBuy_links().getShort_url());
        linkUrlModule.setWechatUrl(goods.getBuy_links().getWe_app_web_view_short_url());
        return linkUrlModule;
    }

    /**
     * 解析商品链接
     */
    private LinkUrlModule parseLinkUrls(JSONObject goodsJson) {
        // The payload must contain a buy_links object, because optJSONObject gives null otherwise
        // and the next line would then throw. Each missing link key gives an empty string.
        JSONObject buyLink = goodsJson.optJSONObject("buy_links");
        String appUrl = buyLink.optString("mobile_short_url");
        String shortUrl = buyLink.optString("short_url");
        String wechatUrl = buyLink.optString("we_app_web_view_short_url");

        LinkUrlModule linkUrlModule = new LinkUrlModule();
        linkUrlModule.setAppUrl(appUrl);
        linkUrlModule.setShortUrl(shortUrl);
        linkUrlModule.setWechatUrl(wechatUrl);
        return linkUrlModule;
    }

    /**
     * Without an attached webView this is a no-op. Otherwise a fresh ECWebView is built and loaded
     * on the main thread, since WebView objects must be created there.
     */
    private void openInNewWebView(final String url) {
        if (webView == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ECWebView ecWebView = new ECWebView(context);
                ecWebView.loadUrl(url);
            }
        });

    }

    public void setWebView(ECWebView webView) {
        this.webView = webView;
    }

    public void setListener(JsListener listener) {
        this.listener = listener;
    }

    /**
     * 获取用户ID
     */
    @JavascriptInterface
    String getUserId(Object json) {
        // combineImageShare and buyUrl treat an empty value from the same session as logged out.
        return UserSession.getInstance().getUserId();
    }

    /**
     * 保存网络图片到本地
     */
    @JavascriptInterface
    void downloadOnlineImage(Object imageUrl, ResultCallback<String> resultCallback) {
        // Runs on the calling thread. A non-String argument throws ClassCastException here.
        Bitmap bitmap = ImageUtils.downloadImage((String) imageUrl);
        File file = ImageUtils.saveBitmapToCache(bitmap);
        String result = "failed";
        // Success only means the cache file was written. Only then is the file also copied into
        // the gallery.
        if (file != null) {
            result = "success";
            ImageUtils.saveToGallery(AppContext.getAppContext(), file, "save_image");
        }
        resultCallback.onResult(result);
    }

    /**
     * 判断app是否安装
     */
    @JavascriptInterface
    boolean isAppInstall(Object packageName) {
        try {
            // Any exception, including a non-String argument, is reported as not installed.
            return AppUtils.isAppInstalled((String) packageName, context);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * sdk版本号
     */
    @JavascriptInterface
    String getSDKVersion(Object params) {
        // Fixed value, whatever the argument.
        return "1.0";
    }

    /**
     * 获取基础参数
     */
    @JavascriptInterface
    String getBaseKey(Object params) {
        return DeviceInfo.getBaseKey();
    }

    /**
     * app版本号
     */
    @JavascriptInterface
    String getAppVersion(Object params) {
        // Passes through whatever AppUtils reports as the version code.
        return AppUtils.getVersionCode(context);
    }

    /**
     * 剪贴板操作
     */
    @JavascriptInterface
    boolean common_copyToClipboard(Object text) {
        // Returns false on any exception, including a non-String argument.
        try {
            ClipboardUtil.copyText((String) text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获得网络状态
     *
     * @return wifi  4g 3g  failed
     */
    @JavascriptInterface
    String getNetworkStatus(Object params) {
        // Checked in priority order wifi, 4g, 3g. A connection of any other kind also ends in
        // "failed", the same as no connection.
        if (NetworkUtil.isConnected() && context != null) {
            if (NetworkUtil.isWifi(context)) {
                return "wifi";
            }
            if (NetworkUtil.is4G(context)) {
                return "4g";
            }
            if (NetworkUtil.is3G(context)) {
                return "3g";
            }
        }
        return "failed";
    }

    @JavascriptInterface
    void jump(Object url) {
        if (listener != null) {
            // Ignored when no listener is set.
            listener.onJump((String) url);
        }
    }

    /**
     * TOKEN失效
     */
    @JavascriptInterface
    void tokenFail(Object params) {
        if (listener != null) {
            // Code 1 marks token failure. Code 2 is used by shareUrl and combineImageShare for
            // share picture failures.
            listener.onError(1);
        }
    }

    /**
     * 返回
     */
    @JavascriptInterface
    void goBack(Object json) {
        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * 是否显示标题
     */
    @JavascriptInterface
    boolean isShowTitle() {
        // Reads the static flag that the constructor sets to false.
        return WebViewConfig.showTitle;
    }

    /**
     * 是否是正式环境
     */
    @JavascriptInterface
    boolean isReleaseVersion(Object params) {
        // Always true, whatever the argument.
        return true;
    }

    /**
     * 显示键盘
     */
    @JavascriptInterface
    void showKeyboard(Object params) {
        if (webView != null) {
            // Focus goes to the web view first so the keyboard targets it. toggleSoftInput flips
            // the keyboard state, so a call while it is shown hides it.
            webView.requestFocus(View.FOCUS_DOWN);
            ((InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    @JavascriptInterface
    void hideKeyboard(Object params) {
        // Only logs. No keyboard state changes.
        Log.d("JsBridge", "hideKeyboard");
    }

    /**
     * Webview拦截链接是否生效
     * shouldintercept false 不拦截, true 拦截
     */
    @JavascriptInterface
    boolean shouldInterceptHomePageUrl(Object params) {
        return WebViewConfig.shouldIntercept;
    }

    /**
     * 拦截跳转
     */
    @JavascriptInterface
    boolean interceptHomePageUrl(Object url) {
        // False when there is no webView, no intercept listener, or the listener throws.
        if (webView != null && webView.getHomePageInterceptListener() != null) {
            try {
                return webView.getHomePageInterceptListener().intercept((String) url);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 拦截链接
     */
    @JavascriptInterface
    boolean interceptUrl(Object url) {
        // Unlike interceptHomePageUrl, a missing webView or intercept listener yields true here.
        // Only a throwing listener yields false.
        if (webView != null && webView.getHomePageInterceptListener() != null) {
            try {
                return webView.getHomePageInterceptListener().intercept((String) url);
            } catch (Exception e) {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 分享到淘宝
     */
    @JavascriptInterface
    void shareToTaobao(Object params) {
        // params must be a JSONObject. With Taobao installed, the app URL opens in a new
        // ECWebView; otherwise the short URL loads in the current one.
        JSONObject obj = (JSONObject) params;
        LinkUrlModule linkUrlModule = parseLinkUrls(obj);
        if (AppUtils.isAppInstalled(context.getString(R.string.ec_taobao_package_name), context)) {
            openInNewWebView(linkUrlModule.getAppUrl());
        } else if (webView != null) {
            webView.loadUrl(linkUrlModule.getShortUrl());
        }
    }

    /**
     * 分享到京东
     */
    @JavascriptInterface
    void shareToJindong(Object params) {
        JSONObject obj = (JSONObject) params;
        LinkUrlModule linkUrlModule = parseLinkUrls(obj);
        // Order is JD app URL, then WeChat URL if WeChat is installed, then the short URL. All
        // three load in the current webView and need it set.
        if (AppUtils.isAppInstalled(context.getString(R.string.ec_jingdong_package_name), context)) {
            if (webView == null) {
                return;
            }
            webView.loadUrl(linkUrlModule.getAppUrl());
        } else if (AppUtils.isAppInstalled(context.getString(R.string.ec_wechat_package_name), context)) {
            if (webView == null) {
                return;
            }
            webView.loadUrl(linkUrlModule.getWechatUrl());
        } else if (webView != null) {
            webView.loadUrl(linkUrlModule.getShortUrl());
        }
    }

    /**
     * 分享到拼多多
     */
    @JavascriptInterface
    void shareToPinduoduo(Object params) {
        JSONObject json = (JSONObject) params;
        LinkUrlModule linkUrlModule = parseLinkUrls(json);
        // Pinduoduo installed opens the app URL, else WeChat opens the WeChat URL, both in a new
        // ECWebView. Otherwise the short URL loads in the current view.
        if (AppUtils.isAppInstalled(context.getString(R.string.ec_pingduoduo_package_name), context)) {
            openInNewWebView(linkUrlModule.getAppUrl());
        } else if (AppUtils.isAppInstalled(context.getString(R.string.ec_wechat_package_name), context)) {
            if (webView == null) {
                return;
            }
            openInNewWebView(linkUrlModule.getWechatUrl());
        } else if (webView != null) {
            webView.loadUrl(linkUrlModule.getShortUrl());
        }
    }

    /**
     * 根据商品信息生成分享图片
     */
    @JavascriptInterface
    void shareUrl(Object params) {
        // Builds a ShareGoodsModule field by field from a JSONObject. Missing numeric keys become
        // 0, except type, which defaults to 1.
        JSONObject json = (JSONObject) params;
        //商品名称
        String goods_name = json.optString("goods_name");
        //商品来源
        String goods_channel = json.optString("goods_channel");

        //图标
        String goods_thumbnail_url = json.optString("goods_thumbnail_url");
        //商品描述
        String goods_description = json.optString("goods_description");
        //卷后价
        int min_group_price = json.optInt("min_group_price");
        //优惠券金额
        int coupon_discount = json.optInt("coupon_discount");
        //卷前价
        int preferential_price = json.optInt("preferential_price");
        //卷后名称
        String price_title = json.optString("price_title");

        String wechat = json.optString("wechat");
        //类型
        int type = json.optInt("type", 1);
        //朋友圈字符串
        String wechat_moment = json.optString("wechat_moment");

        ShareGoodsModule.GoodsThumbnailArrayBean thumbnail = new ShareGoodsModule.GoodsThumbnailArrayBean();
        JSONArray thumb_array = json.optJSONArray("goods_thumbnail_array");
        // Goods without the thumbnail array keep an empty thumbnail.
        if (thumb_array != null) {
            try {
                // Only the first element is used. An empty array throws JSONException, which is
                // printed and leaves the thumbnail URL unset.
                JSONObject object = thumb_array.getJSONObject(0);
                thumbnail.setUrl(object.optString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ShareGoodsModule module = new ShareGoodsModule();

        module.setGoods_name(goods_name);
        module.setGoods_channel(goods_channel);
        module.setCoupon_discount(coupon_discount);
        module.setPreferential_price(preferential_price);
        module.setGoods_thumbnail_url(goods_thumbnail_url);
        module.setGoods_description(goods_description);
        module.setType(type);
        module.setPrice_title(price_title);
        module.setMin_group_price(min_group_price);
        module.setWechat(wechat);
        module.setWechat_moment(wechat_moment);
        // Immutable one-element list, so the module always carries exactly one thumbnail entry
        // here.
        List<ShareGoodsModule.GoodsThumbnailArrayBean> list = Collections.singletonList(thumbnail);
        module.setGoods_thumbnail_array(list);

        try {
            // Only exceptions thrown during the synchronous part of show() become error code 2.
            // The picture itself arrives later through onImageReady on the main thread.
            ShareImageBuilder shareImageBuilder = new ShareImageBuilder(context, module);
            shareImageBuilder.show(new ShareImageBuilder.ShareImageListener() {
                @Override
                public void onImageReady(Bitmap bitmap, String shareWord, int type) {
                    listener.onShareImage(bitmap, shareWord, type);
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(2);
            }
        }

    }


    /**
     * 显示生成图片
     */
    @JavascriptInterface
    void combineImageShare(Object params) {
        // Needs a listener, because both the login result and the picture go to it.
        if (listener == null) {
            return;
        }
        //验证用户登录
        boolean isLoggedIn = StringUtils.isNotEmpty(UserSession.getInstance().getUserId());
        // When logged out, the listener is told and no picture is built.
        if (!isLoggedIn) {
            if (listener != null) {
                listener.onLoginStatus(isLoggedIn);
            }
            return;
        }
        String jsonStr = (String) params;
        // Unlike shareUrl, params here is a JSON string, and Gson maps its field names onto the
        // module.
        ShareGoodsModule module = new Gson().fromJson(jsonStr, ShareGoodsModule.class);
        try {
            ShareImageBuilder shareImageBuilder = new ShareImageBuilder(context, module);
            shareImageBuilder.show(new ShareImageBuilder.ShareImageListener() {
                @Override
                public void onImageReady(Bitmap bitmap, String shareWord, int type) {
                    listener.onShareImage(bitmap, shareWord, type);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(2);
            }
        }
    }


    /**
     * app跳转链接
     */
    @JavascriptInterface
    void buyUrl(Object params, ResultCallback<String> resultCallback) {
        // With no listener, resultCallback is never called. On the other paths it gets "failed" or
        // "success" exactly once.
        if (listener == null) {
            return;
        }
        //验证用户登录
        boolean isLoggedIn = StringUtils.isNotEmpty(UserSession.getInstance().getUserId());
        if (!isLoggedIn) {
            if (listener != null) {
                listener.onBuyLoginStatus(isLoggedIn);
            }
            resultCallback.onResult("failed");
            return;
        }

        String jsonStr = (String) params;

        ShareGoodsModule module = new Gson().fromJson(jsonStr, ShareGoodsModule.class);
        LinkUrlModule linkUrlModule = buildLinkUrls(module);

        // Checks the Pinduoduo package whatever the goods channel. Example: Pinduoduo absent,
        // WeChat present and webView set, so the WeChat URL opens in a new ECWebView and the
        // result is "success".
        if (AppUtils.isAppInstalled(context.getString(R.string.ec_pingduoduo_package_name), context)) {
            openInNewWebView(linkUrlModule.getAppUrl());
        } else if (AppUtils.isAppInstalled(context.getString(R.string.ec_wechat_package_name), context)) {
            if (webView == null) {
                resultCallback.onResult("failed");
                return;
            }
            openInNewWebView(linkUrlModule.getWechatUrl());
        } else if (webView != null) {
            webView.loadUrl(linkUrlModule.getShortUrl());
        } else {
            resultCallback.onResult("failed");
            return;
        }
        // Reached after any of the three loading branches. The Pinduoduo branch reports success
        // even though openInNewWebView is a no-op without a webView.
        resultCallback.onResult("success");
    }


}
