/*
 * Contract for the user calls that return user info: ticket check, WeChat login and friend invite,
 * each as a Flowable of a wrapped result.
 */
package com.belnezo.model.data.user;

import io.reactivex.Flowable;

import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;

public interface UserService {

    Flowable<DataResult<UserInfoBean>> checkTicket();

    Flowable<DataResult<UserInfoBean>> loginWithWeChat(WeChatUserInfo userInfo);

    Flowable<DataResult<UserInfoBean>> inviteFriend(String invitee);
}
