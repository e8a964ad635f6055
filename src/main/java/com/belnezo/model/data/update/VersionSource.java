package com.belnezo.model.data.update;

import io.reactivex.Flowable;

import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.update.bean.VersionInfo;

/**
 * Source of update version info, implemented by VersionRepository.
 */
public interface VersionSource {

    /**
     * Fetch the version info.
     *
     * @return version info wrapped by result.
     */
    Flowable<DataResult<VersionInfo>> fetchVersion();
}
