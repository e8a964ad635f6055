/*
 * Implements VersionSource by posting a version request through VersionApi and applying RxHelper's
 * nullToError and ioToMain transformers to the reply. One shared instance is created lazily by the
 * nested Holder class on the first getInstance call.
 */
package com.belnezo.model.data.update;

import io.reactivex.Flowable;

import com.belnezo.model.api.network.RequestParams;
import com.belnezo.model.api.network.ServiceFactory;
import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.update.api.VersionApi;
import com.belnezo.model.data.update.bean.VersionInfo;
import com.belnezo.util.rx.RxHelper;

public class VersionRepository implements VersionSource {

    private VersionRepository() {
    }

    public static VersionRepository getInstance() {
        return Holder.instance;
    }

    @Override
    public Flowable<DataResult<VersionInfo>> fetchVersion() {
        // No fields are put on this request, so the body carries only what RequestParams builds
        // from its constructor argument.
        RequestParams requestParams = new RequestParams("version.info");

        return ServiceFactory.getInstance().getService(VersionApi.class)
                .postSetting(requestParams.toRequestBody())
                .compose(RxHelper.nullToError())
                .compose(RxHelper.ioToMain());
    }

    private static class Holder {
        private static final VersionRepository instance = new VersionRepository();
    }
}
