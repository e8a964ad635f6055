package com.belnezo.model.data.update.api;

import a.a.d_2;

import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.update.bean.VersionInfo;

import e.b.k;
import e.b.o;

import okhttp3.RequestBody;

/**
 * The setting path is shared; VersionRepository supplies the body from RequestParams.
 */
public interface VersionApi {

    @k(a = "Content-Type:application/json")
    @o(a = "/doutui/setting")
    d_2<DataResult<VersionInfo>> postSetting(@e.b.a_2 RequestBody body);
}
