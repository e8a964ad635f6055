package com.belnezo.model.net.converter;

import android.support.annotation.NonNull;

import com.belnezo.model.api.error.ApiResultException;
import com.belnezo.model.net.entity.BaseResult;
import com.belnezo.util.IoUtils;
import com.belnezo.util.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static okhttp3.internal.Util.UTF_8;

/**
 * Checks the common code/message envelope first, then decodes the same text into T.
 */
public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final ThreadLocal<String> requestPath;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, ThreadLocal<String> requestPath) {
        this.gson = gson;
        this.adapter = adapter;
        this.requestPath = requestPath;
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        // The body is read once into a string because it is parsed twice.
        String source = value.string();
        try {
            BaseResult result = gson.fromJson(source, BaseResult.class);

            // A body with none of the code fields leaves code at 0, which counts as success and
            // goes on to the typed parse; so does an empty body, which gives no result at all.
            if (result != null && !result.isSuccess()) {
                value.close();
                // Not caught below, so the request path travels with the error to the caller.
                throw new ApiResultException(result.getCode(), result.getMessage(), requestPath.get());

            }

        } catch (JsonSyntaxException e) {
            // Bodies that do not fit the envelope, e.g. a bare JSON array, fall through to the
            // typed parse.
            Logger.error("应该是没有 code message, 这里做兼容直接解析json");
            Logger.error(source);
        }

        MediaType contentType = value.contentType();
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
        InputStream inputStream = new ByteArrayInputStream(source.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } catch (Exception e) {
            e.printStackTrace();
            // A body that does not fit T fails the call with its parse error.
            throw e;
        } finally {
            // The body is closed whether the parse succeeds or fails.
            IoUtils.close(value);
        }
    }
}
