package com.belnezo.model.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson-based Retrofit converter factory whose response converters read the host and path of the
 * request made on their thread, so API errors can name it.
 */
public class ApiConverterFactory extends Converter.Factory {

    private HostRecordingInterceptor interceptor;
    private final ThreadLocal<String> lastHostPath = new ThreadLocal<>();

    private final Gson gson;

    private ApiConverterFactory(Gson gson) {
        this.interceptor = new HostRecordingInterceptor();
        if (gson == null)
            throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static ApiConverterFactory create(Gson gson) {
        return new ApiConverterFactory(gson);
    }

    public static ApiConverterFactory createDefault() {
        return create(new Gson());
    }

    public HostRecordingInterceptor getInterceptor() {
        return interceptor;
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The path is read per response, on the thread that ran the request (the calls are
        // synchronous). It is null until a request has passed the interceptor.
        return new ResponseBodyConverter<>(gson, adapter, lastHostPath);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }


    // Remembers host and path of this thread's latest request for the response converter.
    public class HostRecordingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            URL url = new URL(request.url().toString());

            ApiConverterFactory.this.lastHostPath.set(url.getHost() + url.getPath());

            return chain.proceed(request);
        }
    }

}
