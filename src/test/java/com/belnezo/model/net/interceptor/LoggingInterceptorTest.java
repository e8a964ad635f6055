package com.belnezo.model.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.belnezo.model.api.error.NoNetworkException;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.log.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggingInterceptorTest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Logging must be on for any lines to appear, and the log is cleared so each test sees
        // only its own lines.
        Logger.setEnabled(true);
        ShadowLog.clear();
    }

    /** A client whose "server" answers with the given encoding and compressed bytes. */
    private static OkHttpClient client(final String encoding, final byte[] body) {
        // Application interceptors run in the order they are added. LoggingInterceptor goes first,
        // so it sees the response made by the next interceptor, which ends the chain without
        // proceeding.
        return new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor(LoggingInterceptor.LogLevel.ALL))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        // Echoes the request back with status 200, the given Content-Encoding
                        // header and the compressed bytes unchanged.
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK").header("Content-Encoding", encoding)
                                .body(ResponseBody.create(JSON, body)).build();
                    }
                }).build();
    }

    private static byte[] compress(String text, boolean gzip) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // gzip produces the GZIP format, while DeflaterOutputStream with its default Deflater
        // produces zlib-wrapped deflate, which is what the "zlib" encoding tests.
        OutputStream out = gzip ? new GZIPOutputStream(bytes) : new DeflaterOutputStream(bytes);
        out.write(text.getBytes("UTF-8"));
        // Closing finishes the compressed stream and writes its trailer, so the byte array is
        // complete.
        out.close();
        return bytes.toByteArray();
    }

    private static List<String> httpLog() {
        List<String> lines = new ArrayList<>();
        // Only lines under the "HttpLogger" tag are collected, and each keeps its message text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpLogger")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void logsGzipAndZlibBodiesDecompressedAndRequestBodiesUnescaped() throws IOException {
        // Gson writes "=" in request bodies as \u003d; the logged body shows "=" again.
        Request post = new Request.Builder().url("http://backend.test/doutui/ucenter/login")
                .post(RequestBody.create(JSON, "{\"q\":\"a\\u003db\"}")).build();
        Response gzipped = client("gzip", compress("{\"m\":\"成功\"}", true)).newCall(post).execute();

        List<String> log = httpLog();
        // The body is pretty-printed, with each line starting with the box-drawing bar and
        // indented keys. The whole log is passed as the assertion message to show what was logged
        // on failure.
        assertTrue(log.toString(), log.contains("\u2551     \"q\": \"a=b\""));
        assertTrue(log.toString(), log.contains("\u2551     \"m\": \"成功\""));
        // The caller still gets the whole (compressed) body.
        assertEquals(compress("{\"m\":\"成功\"}", true).length, gzipped.body().bytes().length);

        ShadowLog.clear();
        Request get = new Request.Builder().url("http://backend.test/config").build();
        client("zlib", compress("[1,2]", false)).newCall(get).execute();
        // The zlib body [1,2] is logged decompressed, with its first element on its own line as
        // "1,".
        assertTrue(httpLog().toString(), httpLog().contains("\u2551     1,"));
    }

    @Test
    public void aBodyThatDoesNotUrlDecodeIsStillSent() throws IOException {
        // "100%" is not a valid percent escape, so URL decoding of this body fails; the request
        // must still go out and get its 200.
        Request post = new Request.Builder().url("http://backend.test/doutui/user")
                .post(RequestBody.create(JSON, "{\"title\":\"100%\"}")).build();
        assertEquals(200, client("gzip", compress("{}", true)).newCall(post).execute().code());
    }

    @Test
    public void withoutNetworkFailsBeforeSending() throws IOException {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the interceptor throws before the request reaches the fake
        // server, and no log lines are written.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            client("gzip", new byte[0]).newCall(new Request.Builder().url("http://backend.test/").build()).execute();
            fail();
        } catch (NoNetworkException expected) {
            assertTrue(httpLog().isEmpty());
        }
    }
}
