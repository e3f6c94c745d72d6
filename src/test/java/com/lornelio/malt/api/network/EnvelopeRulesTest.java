/*
 * Feeds JSON bodies through the app's GsonConverterFactory converter for CommonResult<UserInfo>,
 * then into a ResultObserver, checking how each server envelope is sorted. The converter returns
 * the result on a SUCCESS code and throws ApiException with the server's message for the
 * expired-session and maintenance codes. The observer passes a success to onSuccess and turns a
 * non-success code, an HTTP 401 and a body that is not JSON into onFailure calls. The two fields
 * keep the last callback of each kind, so each assertion reads what the step just before it
 * produced.
 */
package com.lornelio.malt.api.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lornelio.malt.api.error.ApiException;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

/** The server's envelope: success, expired session, maintenance, failures, 401 and broken bodies. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeRulesTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument UserInfo past erasure, so the
     * converter can decode data into it.
     */
    private static final Type USER_RESULT = new TypeToken<CommonResult<UserInfo>>() {
    }.getType();

    private Throwable failure;
    private Object success;

    /**
     * Stores each callback's argument in a field instead of asserting inside the callback, so a
     * missing call shows up as a stale or null field.
     */
    private final ResultObserver<Object> observer = new ResultObserver<Object>() {
        @Override
        public void onSuccess(Object o) {
            success = o;
        }

        @Override
        public void onFailure(Throwable t) {
            failure = t;
        }
    };

    @Before
    public void startRouter() {
        // as the app's start does
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a fresh converter on each call from a plain Gson with no Retrofit instance. The
     * envelope checks run inside convert, so a rejected code comes out of this method as an
     * exception.
     */
    @SuppressWarnings("unchecked")
    private static Object convert(String json) throws Exception {
        Converter<ResponseBody, Object> converter = (Converter<ResponseBody, Object>)
                GsonConverterFactory.create(new Gson()).responseBodyConverter(USER_RESULT, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    /**
     * Fails the test if the body converts at all; otherwise the ApiException message must equal
     * the envelope's message field. Any other exception type escapes and fails the test as well.
     */
    private static void assertRejected(String json, String message) throws Exception {
        try {
            convert(json);
            fail(json);
        } catch (ApiException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void converterDecodesSuccessAndRejectsExpiredSessionAndMaintenance() throws Exception {
        CommonResult<UserInfo> ok = (CommonResult<UserInfo>) convert(
                "{\"code\":\"SUCCESS\",\"message\":\"ok\",\"data\":{\"nickName\":\"Lin\"}}");
        assertEquals("Lin", ok.model.nickName);
        // Codes 16 and 12345678 are rejected by the converter itself, before any observer sees
        // them.
        assertRejected("{\"code\":\"16\",\"message\":\"会话过期\"}", "会话过期");
        assertRejected("{\"code\":\"12345678\",\"message\":\"系统维护中\"}", "系统维护中");
    }

    @Test
    public void observerTurnsFailuresInto401ReloginParseAndServerMessages() throws Exception {
        // A SUCCESS envelope goes to onSuccess as the whole CommonResult, not just its model.
        observer.onNext(convert("{\"code\":\"SUCCESS\",\"data\":{}}"));
        assertTrue(success instanceof CommonResult);

        // A non-success code that got through the converter reaches onFailure carrying the
        // server's message.
        observer.onNext(convert("{\"code\":\"NO_STOCK\",\"message\":\"库存不足\"}"));
        assertEquals("库存不足", failure.getMessage());

        // An HTTP 401 reaches onFailure as an ApiException, not as the HttpException that was
        // passed in.
        observer.onError(new HttpException(Response.error(401,
                ResponseBody.create(MediaType.parse("application/json"), "{}"))));
        assertTrue(failure instanceof ApiException);

        // A non-JSON body makes Gson throw JsonParseException from convert; handed to onError, it
        // gives the observer's fixed server-failure message.
        try {
            convert("<html>502</html>");
            fail();
        } catch (JsonParseException e) {
            observer.onError(e);
        }
        assertEquals("服务器开小差啦", failure.getMessage());
    }
}
