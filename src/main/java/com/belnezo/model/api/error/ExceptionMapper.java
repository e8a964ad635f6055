/*
 * Converts any Throwable from a request into an ApiException by testing its type in a fixed order.
 * HTTP errors get code 1003, and ApiResultException keeps the server's own code. JSON or parse
 * errors get 1001, connection failures and NoNetworkException get 1002, and anything else gets
 * 1000. Only the HTTP, ApiResultException, no-network and fallback branches set a message, so the
 * parse and ConnectException cases leave getErrorMessage returning null.
 */
package com.belnezo.model.api.error;

import android.net.ParseException;

import com.belnezo.model.ResourceIds;
import com.belnezo.util.ViewUtils;
import com.google.gson.JsonParseException;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class ExceptionMapper {
    public static ApiException toApiException(final Throwable throwable) {
        ApiException exception = null;
        if (throwable instanceof HttpException) {
            String url = "";
            HttpException httpException = (HttpException) throwable;
            // Each link (response, raw response, request, URL) is checked for null. If any link is
            // missing, the debug info stays "".
            if (httpException.response() != null && httpException.response().raw() != null
                    && httpException.response().raw().request() != null
                    && httpException.response().raw().request().url() != null) {
                try {
                    URL u = new URL(httpException.response().raw().request().url().toString());
                    // Keeps only the host and the path, so the scheme, port and query string never
                    // reach the debug info.
                    url = u.getHost() + u.getPath();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            exception = new ApiException(throwable, 1003);
            exception.setDebugInfo(url);
            exception.setErrorMessage(ViewUtils.getString(
                    httpException.code() != 401 ? ResourceIds.StringIds.common_net_error : ResourceIds.StringIds.ticket_error));

        } else if (throwable instanceof ApiResultException) {
            ApiResultException resultException = (ApiResultException) throwable;
            exception = new ApiException(resultException, resultException.getCode());
            exception.setErrorMessage(resultException.getMessage());
            exception.setData(resultException.getData());
            // This runs after the code and message are set, because ExpiredTokenHandler decides by
            // reading the code.
            ExpiredTokenHandler.handle(exception);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            exception = new ApiException(throwable, 1001);
        } else if (throwable instanceof ConnectException) {
            exception = new ApiException(throwable, 1002);
        } else if (throwable instanceof NoNetworkException) {
            exception = new ApiException(throwable, 1002);
            exception.setErrorMessage(ViewUtils.getString(ResourceIds.StringIds.no_net));
        } else {
            exception = new ApiException(throwable, 1000);
            exception.setErrorMessage(ViewUtils.getString(ResourceIds.StringIds.server_error));
        }
        return exception;
    }
}
