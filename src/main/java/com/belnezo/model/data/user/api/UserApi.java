package com.belnezo.model.data.user.api;

import io.reactivex.Flowable;

import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.user.bean.UserAmountItem;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.bean.UserTaskItem;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * Interface defining user api.
 */

public interface UserApi {

    /**
     * 登录
     *
     * @param param 请求参数
     * @return Flowable<DataResult < UserInfoBean>>
     */
    @Headers("Content-Type:application/json")
    @POST("/doutui/ucenter/login")
    Flowable<DataResult<UserInfoBean>> login(@Body RequestBody param);


    /**
     * @return Flowable<DataResult < UserTaskItem>>
     */
    @POST("/doutui/user")
    Flowable<DataResult<UserTaskItem>> getTaskInfo(@Body RequestBody param);

    /**
     * 获得用户收益数据
     * @param param param
     * @return Flowable<DataResult<UserAmountItem>>
     */
    @POST("/doutui/user")
    Flowable<DataResult<UserAmountItem>> getAmountInfo(@Body RequestBody param);

    /**
     * 认证用户
     *
     * @param param 请求参数
     * @return Flowable<DataResult < UserInfoBean>>
     */
    @Headers("Content-Type:application/json")
    @POST("/doutui/auth")
    Flowable<DataResult<UserInfoBean>> auth(@Body RequestBody param);

    /**
     * 获取用户信息
     *
     * @param param 请求参数
     * @return Flowable<DataResult < UserInfoBean>>
     */
    @Headers("Content-Type:application/json")
    @POST("/doutui/user")
    Flowable<DataResult<UserInfoBean>> getUserInfo(@Body RequestBody param);
}
