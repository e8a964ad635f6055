package com.belnezo.model.net.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belnezo.model.api.error.ApiResultException;
import com.belnezo.model.data.team.bean.TeamInfoBean;
import com.belnezo.model.data.update.bean.VersionInfo;
import com.belnezo.model.net.entity.DataResult;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.EOFException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * The envelope rules: codes 0, 200 and 1100 pass to the typed parse, any other code throws with the
 * server's message; bodies that are no envelope are parsed as they are, and a body that fits no
 * type fails with its parse error.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseBodyConverterTest {
    private static final Type VERSION = new TypeToken<DataResult<VersionInfo>>() {}.getType();

    @Test
    public void successCodesReachTheTypedParse() throws IOException {
        DataResult<VersionInfo> ok = convert(VERSION, "{\"c\":0,\"m\":\"success\",\"r\":{\"update_flag\":1,\"download_url\":\"u\"}}");
        assertTrue(ok.isSuccess());
        assertEquals(1, ok.getData().getUpdateFlag());
        assertEquals("u", ok.getData().getDownloadUrl());
        assertTrue(this.<DataResult<VersionInfo>>convert(VERSION, "{\"code\":200,\"data\":{}}").isSuccess());
        // 1100 passes the envelope check but is no success for DataResult.
        DataResult<VersionInfo> passed = convert(VERSION, "{\"ret\":1100,\"msg\":\"again\"}");
        assertFalse(passed.isSuccess());
        assertEquals("again", passed.getMessage());
        // No code at all counts as success.
        assertTrue(this.<DataResult<VersionInfo>>convert(VERSION, "{\"result\":{\"update_type\":2}}").isSuccess());
    }

    @Test
    public void otherCodesThrowWithTheServersCodeAndMessage() throws IOException {
        try {
            convert(VERSION, "{\"c\":20001,\"m\":\"邀请码不存在\"}");
            fail();
        } catch (ApiResultException e) {
            assertEquals(20001, e.getCode());
            assertEquals("邀请码不存在", e.getMessage());
        }
    }

    @Test
    public void bodiesOutsideTheEnvelopeParseAsTheyAreOrFailWithTheParseError() throws IOException {
        List<TeamInfoBean> list = convert(new TypeToken<List<TeamInfoBean>>() {}.getType(),
                "[{\"uid\":\"10001\",\"nickname\":\"n\",\"headimgurl\":\"h\"}]");
        assertEquals("10001", list.get(0).getUid());
        assertEquals("n", list.get(0).getNickName());
        try {
            convert(VERSION, "{\"c\":0,\"r\":[1,2]}");
            fail();
        } catch (JsonSyntaxException expected) {
        }
        // an empty body with a success status: no envelope, and nothing to parse
        try {
            convert(VERSION, "");
            fail();
        } catch (EOFException expected) {
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T convert(Type type, String json) throws IOException {
        return (T) ApiConverterFactory.createDefault().responseBodyConverter(type, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }
}
