package com.belnezo.model.data.update;

import a.a.d_2;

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
    d_2<DataResult<VersionInfo>> fetchVersion();
}
