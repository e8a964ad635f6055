package com.belnezo.model.net.url;

import okhttp3.HttpUrl;

/**
 * <p>Parse url String representation to {@link HttpUrl} representation</p>
 */
public class UrlParser {

    /**
     * Never returns null: HttpUrl.parse yields null for unparseable input, which becomes an
     * InvalidUrlException.
     */
    public static HttpUrl parse(String serializedForm) {
        HttpUrl url = HttpUrl.parse(serializedForm);

        if(url == null) {
            throw new InvalidUrlException(serializedForm);
        }

        return url;
    }

}
