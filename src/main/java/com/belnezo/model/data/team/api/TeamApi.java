/*
 * Retrofit declaration for a POST to /doutui/user that sends the given body as is and parses the
 * reply as a list of team entries.
 */
package com.belnezo.model.data.team.api;

import io.reactivex.Flowable;

import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.team.bean.TeamInfoBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

import okhttp3.RequestBody;

public interface TeamApi {

    @POST("/doutui/user")
    Flowable<DataResult<List<TeamInfoBean>>> postUser(@Body RequestBody body);
}
