package com.belnezo.model.net.url.merge;

import okhttp3.HttpUrl;

/**
 * <p>Takes the new url and replaces its scheme, host and port with those of the old url</p>
 */
public class DefaultUrlMerger implements UrlMerger {

    @Override
    public HttpUrl merge(HttpUrl oldUrl, HttpUrl newUrl) {
        // A null newUrl is not checked and fails on the builder call.
        if (oldUrl == null){
            return newUrl;
        }
        return newUrl.newBuilder()
                .scheme(oldUrl.scheme())
                .host(oldUrl.host())
                .port(oldUrl.port())
                .build();
    }
}
