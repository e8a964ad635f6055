/*
 * Hands out Retrofit service implementations from the shared NetworkClient. Each interface's proxy
 * is created once and then reused from a map keyed by canonical class name.
 */
package com.belnezo.model.api.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    private final Map<String, Object> serviceCache = new HashMap<>();
    private Gson gson;

    private  ServiceFactory() {
        gson = new Gson();
    }

    public static ServiceFactory getInstance() {
        return ServiceFactoryHolder.instance;
    }

    private static class ServiceFactoryHolder {
        private static final ServiceFactory instance = new ServiceFactory();
    }

    private <T> T createService(Class<T> serviceClass) {
        Retrofit retrofit = NetworkClient.getInstance().getRetrofit();
        // Returns null only when NetworkClient holds no Retrofit instance.
        if (retrofit != null) {
            return retrofit.create(serviceClass);
        }
        return null;
    }

    /**
     * On a cache miss, the proxy is created and stored. A null from createService is stored too,
     * but a null lookup counts as a miss, so the next call tries to create it again.
     */
    public <T> T getService(Class<T> serviceClass) {
        Object service = serviceCache.get(serviceClass.getCanonicalName());
        if (service != null) {
            return (T) service;
        } else {
            service = createService(serviceClass);
            serviceCache.put(serviceClass.getCanonicalName(), service);
        }
        return (T) service;
    }

    private static class StringMapToken extends TypeToken<HashMap<String, String>> {
    }
}
