/*
 * Unchecked exception whose message includes the bad URL, or a fixed placeholder text when the URL
 * is null or empty.
 */
package com.belnezo.model.net.url;

import android.text.TextUtils;

public class InvalidUrlException extends RuntimeException {
    public InvalidUrlException(String urlString){
        super("You've configured an invalid url : "+ (TextUtils.isEmpty(urlString) ? "EMPTY_OR_NULL_URL" : urlString));
    }
}
