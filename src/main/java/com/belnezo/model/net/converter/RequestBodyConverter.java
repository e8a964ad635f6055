/*
 * Serializes a request value to JSON with the shared Gson instance and wraps the bytes as an
 * OkHttp request body, one converter per request type.
 */
package com.belnezo.model.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

public class RequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType
            = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    private static final Charset utf8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Writes the value through the type adapter as UTF-8 into an in-memory buffer, then hands
     * those bytes to the body.
     */
    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer's pending characters into the buffer; read earlier, the body
        // could come out short or empty.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
