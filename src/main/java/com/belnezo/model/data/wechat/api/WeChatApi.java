package com.belnezo.model.data.wechat.api;

import io.reactivex.Flowable;

import com.belnezo.model.data.wechat.bean.AccessTokenResponse;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat's OAuth calls: the sign-in code for an access token, then the token for the user's profile.
 */
public interface WeChatApi {

    @GET("sns/oauth2/access_token")
    Flowable<AccessTokenResponse> getAccessToken(@Query("appid") String appid,
                                                 @Query("secret") String secret,
                                                 @Query("code") String code,
                                                 @Query("grant_type") String grantType);

    @GET("sns/userinfo")
    Flowable<WeChatUserInfo> getUserInfo(@Query("access_token") String accessToken,
                                         @Query("openid") String openid);
}
