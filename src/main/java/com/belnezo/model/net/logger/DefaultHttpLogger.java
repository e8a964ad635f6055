/*
 * Writes request and response log lines for the HTTP logging interface through Logger. Each body
 * variant first writes its header line through the plain variant and then the body as a separate
 * entry, so a body always follows its request or status line. Responses flagged as failures go to
 * the error channel; all others go to info.
 */
package com.belnezo.model.net.logger;

import com.belnezo.util.log.Logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Writes LoggingInterceptor's request and response logs through Logger; bodies go through its JSON
 * printer (priority 7), which indents JSON and prints anything else as it is.
 */
public class DefaultHttpLogger implements HttpLogger {
    private static final String TAG = "HttpLogger";

    @Override
    public void logRequestWithBody(Request request, String bodyString) {
        logRequest(request);
        Logger.log(7, TAG, bodyString);
    }

    @Override
    public void logRequest(Request request) {
        Logger.info(TAG, "--> " + request.method() + " " + request.url());
    }

    @Override
    public void logResponseWithBody(long tookMs, boolean isSuccess, int code, String headerString,
                                    MediaType contentType, String bodyString, List<String> segmentList,
                                    String message, String url) {
        logResponse(tookMs, isSuccess, code, headerString, segmentList, message, url);
        Logger.log(7, TAG, bodyString);
    }

    @Override
    public void logResponse(long tookMs, boolean isSuccess, int code, String headerString,
                            List<String> segmentList, String message, String url) {
        // For example, code 404, message "Not Found", path /user and 120 ms give "<-- 404 Not
        // Found /user (120ms)", with the header block on the following line.
        String line = "<-- " + code + " " + message + " " + url + " (" + tookMs + "ms)"
                + Logger.LINE_SEPARATOR + headerString;
        if (isSuccess) {
            Logger.info(TAG, line);
        } else {
            Logger.errorTagged(TAG, line);
        }
    }
}
