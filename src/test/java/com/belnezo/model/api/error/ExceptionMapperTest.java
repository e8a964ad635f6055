/*
 * Feeds ExceptionMapper.toApiException HTTP errors, server refusals, parse and connection failures
 * and an unrecognised exception, and checks the code and message each one gets. ApiObserver's
 * handling of a null result is checked through the toast it shows. The messages come from string
 * resources, so the application context must be set before any mapping.
 */
package com.belnezo.model.api.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belnezo.model.net.entity.ApiObserver;
import com.belnezo.util.AppContextHolder;
import com.google.gson.JsonParseException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Each kind of failure becomes an ApiException with its code and the message ApiObserver shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionMapperTest {

    @Before
    public void setUp() {
        // The messages are read through this context, so mapping before init has no resources to
        // read.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void httpFailuresTellAnExpiredTicketFromOtherErrors() {
        // A 401 is the expired-ticket case, giving code 1003 and the sign-in message. Any other
        // status, such as 500, gets the generic network message.
        ApiException ticket = ExceptionMapper.toApiException(httpError(401));
        assertEquals(1003, ticket.getCode());
        assertEquals("登录已失效，请重新登录", ticket.getErrorMessage());
        assertEquals("网络异常，请稍后重试", ExceptionMapper.toApiException(httpError(500)).getErrorMessage());
    }

    @Test
    public void serverRefusalsKeepTheServersCodeMessageAndData() {
        ApiException refused = ExceptionMapper.toApiException(new ApiResultException(20001, "邀请码不存在", "host/doutui/user"));
        assertEquals(20001, refused.getCode());
        assertEquals("邀请码不存在", refused.getErrorMessage());
        assertEquals("host/doutui/user", refused.getData());
        assertFalse(refused.isLoginExpired());
        // Server code 10008 marks an expired login, while a refusal such as 20001 does not.
        assertTrue(ExceptionMapper.toApiException(new ApiResultException(10008, "expired", null)).isLoginExpired());
    }

    @Test
    public void localFailuresGetTheirOwnCodes() {
        // Traced case by case: a Gson parse error gives 1001; a connection failure and no network
        // both give 1002; an exception that matches nothing gives 1000 with the server-error text.
        assertEquals(1001, ExceptionMapper.toApiException(new JsonParseException("x")).getCode());
        assertEquals(1002, ExceptionMapper.toApiException(new ConnectException()).getCode());
        ApiException noNet = ExceptionMapper.toApiException(new NoNetworkException());
        assertEquals(1002, noNet.getCode());
        assertEquals("网络不可用，请检查网络设置", noNet.getErrorMessage());
        ApiException other = ExceptionMapper.toApiException(new IllegalStateException());
        assertEquals(1000, other.getCode());
        assertEquals("服务器开小差了，请稍后重试", other.getErrorMessage());
    }

    @Test
    public void apiObserverShowsANullResultAsAServerError() {
        ApiObserver<Object> observer = new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object t) {
                fail();
            }
        };
        // A null result must not reach onSuccess, which would fail the test; it is shown as the
        // server-error toast instead.
        observer.onResult(null);
        assertEquals("服务器开小差了，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    private static HttpException httpError(int code) {
        // Response.error needs a body, and an empty one with no media type is enough; only the
        // status code matters here.
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }
}
