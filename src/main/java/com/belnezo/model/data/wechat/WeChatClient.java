package com.belnezo.model.data.wechat;

import com.belnezo.model.data.wechat.api.WeChatApi;
import com.belnezo.model.net.converter.ApiConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit client for WeChat's API, which answers without the app's envelope.
 */
public class WeChatClient {

    private final WeChatApi api;

    private WeChatClient() {
        api = new Retrofit.Builder()
                .addConverterFactory(ApiConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl())
                .build()
                .create(WeChatApi.class);
    }

    public static WeChatClient getInstance() {
        return Holder.instance;
    }

    public WeChatApi getApi() {
        return api;
    }

    /**
     * The system property belnezo.api.url, when set, points WeChat's calls at that machine too.
     */
    private static String baseUrl() {
        String url = System.getProperty("belnezo.api.url");
        return url != null ? url : "https://api.weixin.qq.com/";
    }

    private static class Holder {
        private static final WeChatClient instance = new WeChatClient();
    }
}
