package com.belnezo.model.data.user.api;

import a.a.d_2;

import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.user.bean.UserAmountItem;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.bean.UserTaskItem;

import e.b.k;
import e.b.o;

import okhttp3.ab;

/**
 * Interface defining user api.
 */

public interface UserApi {

    /**
     * 登录
     *
     * @param param 请求参数
     * @return d_2<DataResult < UserInfoBean>>
     */
    @k(a = "Content-Type:application/json")
    @o(a = "/doutui/ucenter/login")
    d_2<DataResult<UserInfoBean>> login(@e.b.a_2 ab param);


    /**
     * @return d_2<DataResult < UserTaskItem>>
     */
    @o(a = "/doutui/user")
    d_2<DataResult<UserTaskItem>> getTaskInfo(@e.b.a_2 ab param);

    /**
     * 获得用户收益数据
     * @param param param
     * @return d_2<DataResult<UserAmountItem>>
     */
    @o(a = "/doutui/user")
    d_2<DataResult<UserAmountItem>> getAmountInfo(@e.b.a_2 ab param);

    /**
     * 认证用户
     *
     * @param param 请求参数
     * @return d_2<DataResult < UserInfoBean>>
     */
    @k(a = "Content-Type:application/json")
    @o(a = "/doutui/auth")
    d_2<DataResult<UserInfoBean>> auth(@e.b.a_2 ab param);

    /**
     * 获取用户信息
     *
     * @param param 请求参数
     * @return d_2<DataResult < UserInfoBean>>
     */
    @k(a = "Content-Type:application/json")
    @o(a = "/doutui/user")
    d_2<DataResult<UserInfoBean>> getUserInfo(@e.b.a_2 ab param);
}
