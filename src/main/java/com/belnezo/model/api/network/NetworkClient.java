/*
 * Builds the shared OkHttp client, the Retrofit instance and the Gson used for request bodies,
 * once, on the first getInstance call. A single ApiConverterFactory supplies both a Retrofit
 * converter and an OkHttp interceptor. Each request passes a connectivity check, then logging,
 * then the converter's interceptor. On the network side, Cache-Control is rewritten. TLS uses the
 * platform trust store and the default hostname verifier.
 */
package com.belnezo.model.api.network;

import com.belnezo.model.api.error.NoNetworkException;
import com.belnezo.model.api.network.client.HttpClientHelper;
import com.belnezo.model.net.converter.ApiConverterFactory;
import com.belnezo.model.net.interceptor.LoggingInterceptor;
import com.belnezo.model.net.url.ApiUrls;
import com.belnezo.util.NetworkUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class NetworkClient {
    /**
     * The JVM initialises the holder class, and so builds the client, only on the first
     * getInstance call, and does this once even when several threads call at the same time.
     */
    private static class SingletonHolder {
        private static final NetworkClient instance = new NetworkClient();
    }

    private Gson gson;
    private OkHttpClient httpClient;
    private Retrofit retrofit;

    private NetworkClient() {
        ApiConverterFactory apiConverterFactory = ApiConverterFactory.createDefault();
        // The HTTP client must be built before initRetrofit runs, because that method hands
        // httpClient to the Retrofit builder. Swapping the two calls would pass null.
        initHttpClient(apiConverterFactory);
        initRetrofit(apiConverterFactory);
        initGson();
        registerClient();
    }

    public static NetworkClient getInstance() {
        return SingletonHolder.instance;
    }

    private void initRetrofit(ApiConverterFactory apiConverterFactory) {
        retrofit = new Retrofit.Builder()
                .addConverterFactory(apiConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .baseUrl(ApiUrls.baseUrl())
                .build();
    }

    private void initHttpClient(ApiConverterFactory apiConverterFactory) {
        httpClient = HttpClientHelper.getInstance().configure(new OkHttpClient.Builder())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Application interceptors run in the order they are added. With no
                        // connectivity, the request fails with NoNetworkException before it is
                        // logged or reaches the converter's interceptor. ExceptionMapper turns
                        // that into code 1002 with the no_net message.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            throw new NoNetworkException();
                        }
                        return chain.proceed(chain.request());
                    }
                })
                .addInterceptor(new LoggingInterceptor(LoggingInterceptor.LogLevel.ALL))
                .addInterceptor(apiConverterFactory.getInterceptor())
                .addNetworkInterceptor(cacheInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(createSslSocketFactory(), createTrustManager())
                .hostnameVerifier(new PlatformHostnameVerifier())
                .build();
    }

    private void registerClient() {
        // Hands the base URL to HttpClientHelper under the key "ec". This runs last, after
        // configure has already been applied to the builder.
        HttpClientHelper.getInstance().addParam("ec", ApiUrls.baseUrl());
    }

    private void initGson() {
        gson = new GsonBuilder()
                .serializeNulls()
                .setExclusionStrategies(new ExclusionStrategy() {
                    // Fields carrying @Expose are skipped in both serialization and
                    // deserialization, the reverse of Gson's excludeFieldsWithoutExposeAnnotation.
                    // All other fields are written, and serializeNulls means null values are
                    // written too.
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getAnnotation(Expose.class) != null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }

    public Gson getGson() {
        return gson;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Builds a TLS socket factory over the platform trust manager. If setup throws, the error is
     * printed and null is returned.
     */
    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    // Platform default trust manager, backed by the system certificate store
    private static X509TrustManager createTrustManager() {
        // Takes the first X509TrustManager the factory offers, and returns null if there is none
        // or if setup throws. Each call builds a new instance, so the SSL context and the OkHttp
        // builder get separate trust managers over the same store.
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trustManager;
    }

    private static class PlatformHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Looks up the default verifier on every check, so one set later through
            // HttpsURLConnection.setDefaultHostnameVerifier also applies here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    // Adds a short public cache header when the server response does not allow caching
    private static final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // As a network interceptor, this code sees each response before OkHttp's cache layer
            // does, so the cache layer acts on the rewritten header.
            Response originalResponse = chain.proceed(chain.request());
            String cacheControlHeader = originalResponse.header("Cache-Control");
            // The checks are plain substring matches. For example, a missing header or "private,
            // max-age=0" becomes "public, max-age=10", while "max-age=60" is returned unchanged.
            if (cacheControlHeader == null
                    || cacheControlHeader.contains("no-store")
                    || cacheControlHeader.contains("no-cache")
                    || cacheControlHeader.contains("must-revalidate")
                    || cacheControlHeader.contains("max-age=0")) {
                return originalResponse
                        .newBuilder()
                        .header("Cache-Control", "public, max-age=" + 10)
                        .build();
            } else {
                return originalResponse;
            }
        }
    };
}
