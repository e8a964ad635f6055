/*
 * A plain holder read through getters only; openid, nickname and headimgurl go into the login body
 * that UserParams builds.
 */
package com.belnezo.model.data.wechat.bean;

/**
 * WeChat's user-info answer; an error answer has errcode/errmsg and no openid.
 */
public class WeChatUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;
    /**
     * Stays 0 when the answer carries no errcode.
     */
    private int errcode;
    private String errmsg;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
