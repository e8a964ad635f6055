/*
 * Output side of LoggingInterceptor, which per exchange calls at most one request method and one
 * response method, choosing the body variants when the content type is readable.
 */
package com.belnezo.model.net.logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

public interface HttpLogger {
    void logRequestWithBody(Request request, String bodyString);

    void logRequest(Request request);

    void logResponseWithBody(long tookMs, boolean isSuccess, int code, String headerString,
                             MediaType contentType, String bodyString, List<String> segmentList,
                             String message, String url);

    void logResponse(long tookMs, boolean isSuccess, int code, String headerString,
                     List<String> segmentList, String message, String url);
}
