package com.belnezo.model.api.network.client;

import com.belnezo.model.net.url.merge.DefaultUrlMerger;
import com.belnezo.model.net.url.merge.UrlMerger;
import com.belnezo.model.net.url.UrlChangeListener;
import com.belnezo.model.net.url.UrlParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base URLs by name: a request that carries the header "Domain-Name: name" is sent to the scheme,
 * host and port registered under that name (its path stays). Requests without the header, or with
 * a name never registered, go out unchanged; the header itself is never sent.
 */
public class HttpClientHelper {
    public static final String DOMAIN_NAME = "Domain-Name";

    private final Map<String, HttpUrl> params = new ConcurrentHashMap<>();
    private final List<UrlChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final UrlMerger urlMerger = new DefaultUrlMerger();

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private HttpClientHelper() {
    }

    public static HttpClientHelper getInstance() {
        return Holder.instance;
    }

    public OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    /**
     * Registers (or replaces) the base URL for a name; an unparseable url throws InvalidUrlException.
     */
    public void addParam(String name, String url) {
        params.put(name, UrlParser.parse(url));
    }

    public void registerUrlChangeListener(UrlChangeListener listener) {
        listeners.add(listener);
    }

    private Request processRequest(Request request) {
        String name = request.header(DOMAIN_NAME);
        if (name == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domainUrl = params.get(name);
        if (domainUrl == null) {
            return builder.build();
        }
        HttpUrl newUrl = urlMerger.merge(domainUrl, request.url());
        for (UrlChangeListener listener : listeners) {
            listener.onUrlChanged(request.url(), newUrl);
        }
        return builder.url(newUrl).build();
    }

    private static class Holder {
        private static final HttpClientHelper instance = new HttpClientHelper();
    }
}
