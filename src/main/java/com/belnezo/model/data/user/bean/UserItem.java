/*
 * Holds a user's display figures as plain strings with getters and setters; nothing here parses,
 * validates or converts them, so amounts stay in whatever text form the caller sets. It carries no
 * Gson annotations and is not Parcelable, unlike the other beans.
 */
package com.belnezo.model.data.user.bean;

/**
 * Bean class for user item type.
 */

public class UserItem {

    private String balance; // 可提现金额
    private String gold; // 金币
    private String inviteCode; // 邀请码
    private String moneyMoney;
    private String todayMoney; // 预估今日金额
    private String userName;
    private String userProfile; // url

    /**
     * Every getter returns null until its setter has been called, since no field has a default.
     */
    public String getBalance() {
        return balance;
    }

    public String getGold() {
        return gold;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getMoneyMoney() {
        return moneyMoney;
    }

    public String getTodayMoney() {
        return todayMoney;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setMoneyMoney(String moneyMoney) {
        this.moneyMoney = moneyMoney;
    }

    public void setTodayMoney(String todayMoney) {
        this.todayMoney = todayMoney;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }
}
