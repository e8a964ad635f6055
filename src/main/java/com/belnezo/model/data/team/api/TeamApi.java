package com.belnezo.model.data.team.api;

import a.a.d_2;

import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.team.bean.TeamInfoBean;

import e.b.o;

import java.util.List;

import okhttp3.RequestBody;

/**
 * TeamRepository posts a user.invitelist RequestParams body to this path.
 */
public interface TeamApi {

    @o(a = "/doutui/user")
    d_2<DataResult<List<TeamInfoBean>>> postUser(@e.b.a_2 RequestBody body);
}
