/*
 * Builds the invite-list request and sends it through the team API, applying RxHelper's
 * nullToError and ioToMain transformers to the returned Flowable. One shared instance exists,
 * created by the nested Holder class the first time getInstance is called, which the JVM's class
 * initialisation makes lazy and thread-safe.
 */
package com.belnezo.model.data.team;

import io.reactivex.Flowable;

import com.belnezo.model.api.network.RequestParams;
import com.belnezo.model.api.network.ServiceFactory;
import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.team.api.TeamApi;
import com.belnezo.model.data.team.bean.TeamInfoBean;
import com.belnezo.util.rx.RxHelper;

import java.util.List;

public class TeamRepository {

    private TeamRepository() {
    }

    public static TeamRepository getInstance() {
        return Holder.instance;
    }

    /**
     * fetchInviteList(20, 3) requests page 3 of size 20.
     */
    public Flowable<DataResult<List<TeamInfoBean>>> fetchInviteList(int pageSize, int page) {
        RequestParams requestParams = new RequestParams("user.invitelist");
        // Both paging values go into the request as given; nothing here checks them, so zero or
        // negative values reach the server unchanged.
        requestParams.put("page_size", pageSize);
        requestParams.put("page", page);

        return ServiceFactory.getInstance().getService(TeamApi.class)
                .postUser(requestParams.toRequestBody())
                .compose(RxHelper.nullToError())
                .compose(RxHelper.ioToMain());
    }

    private static class Holder {
        private static final TeamRepository instance = new TeamRepository();
    }
}
