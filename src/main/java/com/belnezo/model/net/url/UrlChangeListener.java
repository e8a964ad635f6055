package com.belnezo.model.net.url;

import okhttp3.HttpUrl;

/**
 * Callback notified when the url changes.
 */
public interface UrlChangeListener {
    /**
     *
     * @param oldUrl The Url currently used
     * @param newUrl The new Url used
     */
    void onUrlChanged(HttpUrl oldUrl, HttpUrl newUrl);
}
