package com.belnezo.model.data.user;

import a.a.d_2;

import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;

/**
 * Each call returns user info wrapped in a DataResult.
 */
public interface UserService {

    d_2<DataResult<UserInfoBean>> checkTicket();

    d_2<DataResult<UserInfoBean>> loginWithWeChat(WeChatUserInfo userInfo);

    d_2<DataResult<UserInfoBean>> inviteFriend(String invitee);
}
