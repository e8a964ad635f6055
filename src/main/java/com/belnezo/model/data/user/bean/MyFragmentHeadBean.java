/*
 * Pairs a user's profile bean with their amount figures as one object; both references are set in
 * the constructor and have no setters.
 */
package com.belnezo.model.data.user.bean;

public class MyFragmentHeadBean {

    private UserInfoBean userInfoBean;
    private UserAmountItem amountItem;

    public MyFragmentHeadBean(UserInfoBean userInfoBean, UserAmountItem amountItem) {
        this.userInfoBean = userInfoBean;
        this.amountItem = amountItem;
    }

    public UserAmountItem getAmountItem() {
        return amountItem;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }
}
