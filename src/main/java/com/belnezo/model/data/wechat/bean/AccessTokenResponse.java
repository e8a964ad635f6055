package com.belnezo.model.data.wechat.bean;

/**
 * WeChat's answer to the code-for-token exchange; an error answer has errcode/errmsg and no token.
 */
public class AccessTokenResponse {
    private String access_token;
    private String openid;
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
