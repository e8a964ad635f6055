/*
 * Checks that NetworkClient's OkHttpClient rewrites a request carrying the "ec" domain header to
 * the base URL of the stub backend. The request is built for an unregistered host, and the test
 * expects the header to be removed before sending. It also expects the old and new URLs to be
 * reported to a listener registered on HttpClientHelper. The request body is serialized once
 * first, to see what it carries when no native key is present.
 */
package com.belnezo.model.api.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnezo.model.api.network.client.HttpClientHelper;
import com.belnezo.stub.backend.BackendServer;
import com.belnezo.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * NetworkClient's client sends a request naming the "ec" domain to the URL it registered with
 * HttpClientHelper, whatever host the request was built with.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    /**
     * The stub backend's base URL, which gives the port the rewritten request must reach.
     */
    private String base;

    @Before
    public void setUp() throws IOException {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        base = BackendServer.startShared();
    }

    @Test
    public void domainHeaderSendsTheRequestToTheRegisteredBaseUrl() throws IOException {
        final List<HttpUrl> changes = new ArrayList<>();
        HttpClientHelper.getInstance().registerUrlChangeListener((oldUrl, newUrl) -> {
            changes.add(oldUrl);
            changes.add(newUrl);
        });
        // The body is written into a buffer so that its JSON can be read as text before the same
        // body is sent.
        RequestBody body = new RequestParams("version.info").toRequestBody();
        Buffer sent = new Buffer();
        body.writeTo(sent);
        // Without the native key the basekey is empty, and the request still goes out.
        assertTrue(sent.readUtf8().contains("\"basekey\":\"\""));

        Request request = new Request.Builder().url("http://unregistered.invalid/doutui/setting")
                .header(HttpClientHelper.DOMAIN_NAME, "ec").post(body).build();
        // Retrofit's call factory is the configured OkHttpClient, so calling it directly runs the
        // URL rewrite without a Retrofit service interface.
        OkHttpClient client = (OkHttpClient) NetworkClient.getInstance().getRetrofit().callFactory();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("\"update_flag\""));
            // response.request() is the request after the interceptors ran, so the missing header
            // shows it was stripped before going out.
            assertNull(response.request().header(HttpClientHelper.DOMAIN_NAME));
        }
        // The listener adds the old URL first and then the new one. Index 0 therefore keeps the
        // built host, and index 1 has the backend's port with the original path kept.
        assertEquals("unregistered.invalid", changes.get(0).host());
        assertEquals(HttpUrl.parse(base).port(), changes.get(1).port());
        assertEquals("/doutui/setting", changes.get(1).encodedPath());
    }
}
