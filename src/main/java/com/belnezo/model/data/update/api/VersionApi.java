/*
 * Retrofit declaration for a POST to /doutui/setting that sends the given body with a JSON
 * content-type header and parses the reply as version info.
 */
package com.belnezo.model.data.update.api;

import io.reactivex.Flowable;

import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.update.bean.VersionInfo;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface VersionApi {

    @Headers("Content-Type:application/json")
    @POST("/doutui/setting")
    Flowable<DataResult<VersionInfo>> postSetting(@Body RequestBody body);
}
