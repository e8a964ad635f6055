/*
 * Implements the user calls of UserService and adds task and amount queries. Each method builds or
 * takes a request body, calls a UserApi endpoint from ServiceFactory, and applies RxHelper's
 * nullToError and ioToMain transformers in that order. One shared instance is created lazily by
 * the nested Holder class on the first getInstance call.
 */
package com.belnezo.model.data.user;

import io.reactivex.Flowable;

import com.belnezo.model.api.network.RequestParams;
import com.belnezo.model.api.network.ServiceFactory;
import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.user.api.UserApi;
import com.belnezo.model.data.user.bean.UserAmountItem;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.bean.UserTaskItem;
import com.belnezo.model.data.user.params.UserParams;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;
import com.belnezo.util.rx.RxHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserRepository implements UserService {

    private UserRepository() {
    }

    public static UserRepository getInstance() {
        return Holder.instance;
    }

    @Override
    public Flowable<DataResult<UserInfoBean>> checkTicket() {
        RequestParams requestParams = new RequestParams("ticket.check");

        return ServiceFactory.getInstance().getService(UserApi.class)
                .auth(requestParams.toRequestBody())
                .compose(RxHelper.nullToError())
                .compose(RxHelper.ioToMain());
    }

    @Override
    public Flowable<DataResult<UserInfoBean>> loginWithWeChat(WeChatUserInfo userInfo) {
        UserParams params = new UserParams();
        // Unlike the other calls, the login body is not built with RequestParams: it wraps the
        // string from UserParams directly with an explicit UTF-8 JSON media type.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                params.getWechatLoginParams(userInfo));

        return ServiceFactory.getInstance().getService(UserApi.class)
                .login(body)
                .compose(RxHelper.nullToError())
                .compose(RxHelper.ioToMain());
    }

    @Override
    public Flowable<DataResult<UserInfoBean>> inviteFriend(String invitee) {
        RequestParams requestParams = new RequestParams("user.friendinvite");
        // parseInt runs on the caller's thread before any Flowable exists, so a null or
        // non-numeric invitee throws NumberFormatException right away. For example, "42" is sent
        // as the number 42.
        requestParams.put("invitee_id", Integer.parseInt(invitee));

        // The invite goes through the getUserInfo endpoint, so its reply is parsed as user info.
        return ServiceFactory.getInstance().getService(UserApi.class)
                .getUserInfo(requestParams.toRequestBody())
                .compose(RxHelper.nullToError())
                .compose(RxHelper.ioToMain());
    }

    /**
     * The caller builds the body, and it is passed on to the service unchanged; the same holds for
     * fetchAmounts.
     */
    public Flowable<DataResult<UserTaskItem>> fetchTasks(RequestBody body) {
        return ServiceFactory.getInstance().getService(UserApi.class)
                .getTaskInfo(body)
                .compose(RxHelper.nullToError())
                .compose(RxHelper.ioToMain());
    }

    public Flowable<DataResult<UserAmountItem>> fetchAmounts(RequestBody body) {
        return ServiceFactory.getInstance().getService(UserApi.class)
                .getAmountInfo(body)
                .compose(RxHelper.nullToError())
                .compose(RxHelper.ioToMain());
    }

    private static class Holder {
        private static final UserRepository instance = new UserRepository();
    }
}
