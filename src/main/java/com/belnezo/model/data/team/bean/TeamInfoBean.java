package com.belnezo.model.data.team.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One invitee of user.invitelist, with the fields the server sends for a user.
 */
public class TeamInfoBean {
    @SerializedName("uid")
    private String mUid;

    @SerializedName("nickname")
    private String mNickName;

    @SerializedName("headimgurl")
    private String mHeadImgUrl;

    public String getUid() {
        return null != mUid ? mUid : "";
    }

    public String getNickName() {
        return null != mNickName ? mNickName : "";
    }

    public String getHeadImgUrl() {
        return null != mHeadImgUrl ? mHeadImgUrl : "";
    }
}
