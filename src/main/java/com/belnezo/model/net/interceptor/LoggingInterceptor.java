/*
 * Checks connectivity before every request, then, per its level, passes the request and response
 * to an HttpLogger. Readable request bodies are logged as URL-decoded text; readable response
 * bodies are fully buffered and read from a clone of the buffer, so the response returned up the
 * chain keeps its body unread. Gzip or zlib responses are inflated for the log text only.
 * Media-type checks decide whether a body is read at all; any other body is logged by status and
 * headers alone.
 */
package com.belnezo.model.net.interceptor;

import android.support.annotation.Nullable;

import com.belnezo.model.api.error.NoNetworkException;
import com.belnezo.model.net.logger.DefaultHttpLogger;
import com.belnezo.model.net.logger.HttpLogger;
import com.belnezo.util.CompressionUtils;
import com.belnezo.util.NetworkUtil;
import com.belnezo.util.StringUtils;
import com.belnezo.util.log.Logger;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {
    private LogLevel level;
    private HttpLogger logger;

    /**
     * NONE logs nothing, REQUEST and RESPONSE log only that side, ALL logs both; the connectivity
     * check runs at every level.
     */
    public enum LogLevel {
        NONE,
        REQUEST,
        RESPONSE, ALL
    }


    public LoggingInterceptor(LogLevel level) {
        logger = new DefaultHttpLogger();
        this.level = level;
    }

    /**
     * Gives the text between the first "[" and the last character of the charset's string, e.g.
     * "x[UTF-8]" becomes "UTF-8"; a string with no "[" is returned whole.
     */
    public static String charsetName(Charset charset) {
        String charsetStr = charset.toString();
        int charsetIndex = charsetStr.indexOf("[");
        if (charsetIndex == -1) {
            return charsetStr;
        }
        return charsetStr.substring(charsetIndex + 1, charsetStr.length() - 1);
    }

    /**
     * Returns the request body as text for the log, or an empty string when there is none;
     * URL-decoding turns "a=1%202" into "a=1 2" before normalizing.
     */
    public static String bodyToString(final Request request) {
        try {
            // Rebuilding keeps the same body object; writeTo puts its bytes into a separate buffer
            // that only the log reads.
            final RequestBody copy = request.newBuilder().build().body();
            if (copy == null) return "";
            Buffer buffer = new Buffer();
            copy.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = copy.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String bodyString = buffer.readString(charset);
            String charsetName = charsetName(charset);
            bodyString = URLDecoder.decode(bodyString, charsetName);
            bodyString = StringUtils.normalize(bodyString);
            return bodyString;
        } catch (final IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // IO failures and bodies that do not URL-decode (a "%" without two hex digits) become
            // a small JSON error string instead of an exception, so logging never stops the call.
            return "{\"error\": \"" + e.getMessage() + "\"}";
        }
    }

    @Nullable
    private String readResponseBody(final Request request, final Response response, final boolean logResponse) {
        try {
            final ResponseBody responseBody = response.newBuilder().build().body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            // Reading from a clone leaves the source buffer intact, so whoever reads the returned
            // response still gets the full body.
            return readBody(responseBody, response.headers().get("Content-Encoding"), buffer.clone());
        } catch (IOException e) {
            e.printStackTrace();
            return "{\"error\": \"" + e.getMessage() + "\"}";
        }
    }

    private String readBody(final ResponseBody responseBody, final String contentEncoding, Buffer buffer) {
        // A null or empty buffer gives an empty string before any charset or decompression work.
        if (buffer == null || buffer.size() <= 0) {
            return "";
        }
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        String bodyString;
        // The Content-Encoding header, compared without case, picks gzip or zlib inflation; any
        // other value, or no header, reads the bytes as text directly.
        if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
            bodyString = CompressionUtils.decompressGzip(buffer.readByteArray(), charsetName(charset));
        } else if (contentEncoding != null && contentEncoding.equalsIgnoreCase("zlib")) {
            bodyString = CompressionUtils.decompressZlib(buffer.readByteArray(), charsetName(charset));
        } else {
            bodyString = buffer.readString(charset);
        }
        return bodyString;
    }

    /**
     * True when any one check matches; a null content type matches none, so such a body is never
     * read for logging.
     */
    public static boolean isReadableType(final MediaType contentType) {
        return isTextType(contentType)
                || isPlainType(contentType)
                || isJsonType(contentType)
                || isFormType(contentType)
                || isHtmlType(contentType)
                || isXmlType(contentType);
    }

    public static boolean isTextType(final MediaType contentType) {
        if (contentType != null && contentType.type() != null) {
            return contentType.type().equals("text");
        }
        return false;
    }

    public static boolean isPlainType(final MediaType contentType) {
        // Subtype checks match by substring after lowercasing, so "vnd.api+json" counts as JSON
        // and "xhtml+xml" as both HTML and XML.
        if (contentType != null && contentType.subtype() != null) {
            return contentType.subtype().toLowerCase().contains("plain");
        }
        return false;
    }

    public static boolean isJsonType(final MediaType contentType) {
        if (contentType != null && contentType.subtype() != null) {
            return contentType.subtype().toLowerCase().contains("json");
        }
        return false;
    }

    public static boolean isXmlType(final MediaType contentType) {
        if (contentType != null && contentType.subtype() != null) {
            return contentType.subtype().toLowerCase().contains("xml");
        }
        return false;
    }

    public static boolean isHtmlType(final MediaType contentType) {
        if (contentType != null && contentType.subtype() != null) {
            return contentType.subtype().toLowerCase().contains("html");
        }
        return false;
    }

    public static boolean isFormType(final MediaType contentType) {
        if (contentType != null && contentType.subtype() != null) {
            return contentType.subtype().toLowerCase().contains("x-www-form-urlencoded");
        }
        return false;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        // With no connection the call fails with NoNetworkException before the request is logged
        // or sent.
        if (!NetworkUtil.isConnected()) {
            Logger.error("无网络");
            throw new NoNetworkException();
        }
        final Request request = chain.request();
        // Request logging runs at ALL and REQUEST, response logging at ALL and RESPONSE.
        final boolean logRequest = level == LogLevel.ALL || (level != LogLevel.NONE && level == LogLevel.REQUEST);
        if (logRequest) {
            if (request.body() != null && isReadableType(request.body().contentType())) { // Check if we can read content.
                logger.logRequestWithBody(request, bodyToString(request));
            } else {
                logger.logRequest(request);
            }
        }
        final boolean logResponse = level == LogLevel.ALL || (level != LogLevel.NONE && level == LogLevel.RESPONSE);
        // The clock is only read when the response will be logged; otherwise tookMs stays 0.
        long startNs = logResponse ? System.nanoTime() : 0;
        final Response response;
        try {
            // A failure from the rest of the chain is logged with the URL and rethrown unchanged.
            response = chain.proceed(request);
        } catch (final Exception e) {
            Logger.wtf("Http Error: " + e + ", url : " + request.url());
            throw e;
        }
        final long tookMs = logResponse ? TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs) : 0;
        final ResponseBody responseBody = response.body();
        String responseBodyString = null;
        // A readable response body is buffered here at every level, even NONE, though its text is
        // only passed on when the response is logged.
        if (responseBody != null && LoggingInterceptor.isReadableType(responseBody.contentType())) { // Check if we can read content.
            responseBodyString = readResponseBody(request, response, logResponse);
        }
        if (logResponse) {
            List<String> segments = request.url().pathSegments();
            String headerString = response.headers().toString();
            int code = response.code();
            boolean isSuccess = response.isSuccessful();
            String msg = response.message();
            String url = response.request().url().toString();

            // The same type check picks the log call, so a body read above is always passed with
            // the response.
            if (responseBody != null && LoggingInterceptor.isReadableType(responseBody.contentType())) { // Check if we can read content.
                logger.logResponseWithBody(tookMs, isSuccess, code, headerString, responseBody.contentType(), responseBodyString, segments, msg, url);
            } else {
                logger.logResponse(tookMs, isSuccess, code, headerString, segments, msg, url);
            }
        }
        return response;
    }
}
