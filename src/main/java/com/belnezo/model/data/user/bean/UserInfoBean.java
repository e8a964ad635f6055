/*
 * Holds a user's profile and login data, mapped from JSON by Gson and parcelled for Android. The
 * string getters and setters turn null into an empty string, so callers reading through them never
 * see null even when a JSON key was missing. mergeBean copies another bean's strings into this one
 * through those methods, and writeToParcel and the Parcel constructor must keep the same six-field
 * order.
 */
package com.belnezo.model.data.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean implements Parcelable {
    public final static Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
    @SerializedName("nickname")
    private String mNickName;

    @SerializedName("headimgurl")
    private String mHeadImgUrl;

    @SerializedName("phone_number")
    private String mPhoneNumber;

    @SerializedName("ticket")
    private String mTicket;

    @SerializedName("uid")
    private String mUid;

    /**
     * Public as well as annotated, so it is set either directly or by Gson from is_reg; it stays 0
     * when that key is absent.
     */
    @SerializedName("is_reg")
    public int isReg;

    public UserInfoBean() {
    }

    /**
     * readString can yield null here, because writeToParcel writes the raw fields rather than the
     * getters' values; the getters still hide that null from callers.
     */
    protected UserInfoBean(Parcel in) {
        this.mNickName = in.readString();
        this.mHeadImgUrl = in.readString();
        this.mPhoneNumber = in.readString();
        this.mTicket = in.readString();
        this.mUid = in.readString();
        this.isReg = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHeadImgUrl() {
        return null != mHeadImgUrl ? mHeadImgUrl : "";
    }

    public int getIsReg() {
        return isReg;
    }

    public String getNickName() {
        return null != mNickName ? mNickName : "";
    }

    public String getPhoneNumber() {
        return null != mPhoneNumber ? mPhoneNumber : "";
    }

    public String getTicket() {
        return null != mTicket ? mTicket : "";
    }

    public String getUid() {
        return null != mUid ? mUid : "";
    }

    /**
     * Copies nickname, avatar URL, phone, ticket and uid but leaves isReg unchanged; a null
     * argument throws NullPointerException, and values missing from the source arrive as empty
     * strings.
     */
    public void mergeBean(UserInfoBean userInfoBean) {
        setNickName(userInfoBean.getNickName());
        setHeadImgUrl(userInfoBean.getHeadImgUrl());
        setPhoneNumber(userInfoBean.getPhoneNumber());
        setTicket(userInfoBean.getTicket());
        setUid(userInfoBean.getUid());
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.mHeadImgUrl = null != headImgUrl ? headImgUrl : "";
    }

    public void setIsReg(int isReg) {
        this.isReg = isReg;
    }

    public void setNickName(String nickName) {
        this.mNickName = null != nickName ? nickName : "";
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = null != phoneNumber ? phoneNumber : "";
    }

    public void setTicket(String ticket) {
        this.mTicket = null != ticket ? ticket : "";
    }

    public void setUid(String uid) {
        this.mUid = null != uid ? uid : "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mNickName);
        dest.writeString(this.mHeadImgUrl);
        dest.writeString(this.mPhoneNumber);
        dest.writeString(this.mTicket);
        dest.writeString(this.mUid);
        dest.writeInt(this.isReg);
    }
}
