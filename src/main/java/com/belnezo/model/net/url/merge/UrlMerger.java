package com.belnezo.model.net.url.merge;

import okhttp3.HttpUrl;

/**
 * <p>Merge two url into one url</p>
 */
public interface UrlMerger {
    /**
     * <p>Convert the two url into one url</p>
     *
     * @param oldUrl the old or origin Url
     * @param newUrl the new Url or the url what we wanna change to
     * @return the merged url
     */
    HttpUrl merge(HttpUrl oldUrl, HttpUrl newUrl);
}
