/*
 * Tests how failed API calls reach the screens as an ApiException with a code and message. Server
 * replies pass through BaseEntityUnwrapper and then ErrorResultMapper, as in the helper error.
 * Transport and parse failures go to ErrorResultMapper alone. The first test drives a real screen,
 * so an expired login ends at the login screen.
 */
package com.ixrivo.ezu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.activity.LoginActivity;
import com.ixrivo.ezu.activity.UserCenterActivity;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.rx.ApiException;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.LoginParam;
import com.ixrivo.ezu.http.dataobject.response.BaseEntity;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class ApiErrorTest extends AppTestCase {

    @Test
    public void userEndpointWithoutValidLoginLogsOutAndOpensLogin() {
        // The server does not accept this token, so UserCenterActivity's first user call fails.
        UserCenter.saveAccessToken("expired-token");
        Robolectric.buildActivity(UserCenterActivity.class, IntentFactory.activityIntent(UserCenterActivity.class)).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The mask lets other flags be set too, but both of these must be.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, next[0].getFlags() & flags);
        assertFalse(UserCenter.isLoggedIn());
        assertEquals("登录状态过期", latestToast());
    }

    @Test
    public void serverRepliesKeepTheServersCodeAndMessage() {
        ApiException wrongCode = error(ApiClient.getApi().login(new LoginParam("13400000001", "123456")));
        assertEquals(1, wrongCode.getCode());
        assertEquals("验证码错误", wrongCode.getMsg());

        ApiException notLoggedIn = error(ApiClient.getApi().getSimpleInfo());
        assertEquals(1005, notLoggedIn.getCode());
        assertEquals("登录状态过期", notLoggedIn.getMsg());

        // A reply marked ok but with a null result still fails with code 0 and is not passed on as
        // null.
        BaseEntity<String> empty = new Gson().fromJson("{\"code\":\"0\",\"msg\":\"success\",\"ok\":true,\"result\":null}",
                new TypeToken<BaseEntity<String>>() { }.getType());
        ApiException noResult = error(Observable.just(empty));
        assertEquals(0, noResult.getCode());
        assertEquals("ok为true，但result为null", noResult.getMsg());
    }

    @Test
    public void transportAndParseFailuresGetLocalCodes() {
        // An HTTP 401 gets the same 1005 code as the server's expired-login reply; other statuses
        // get 1003, and a JSON parse failure gets 1001.
        assertMapped(new HttpException(Response.error(401, body())), 1005, "登录状态过期");
        assertMapped(new HttpException(Response.error(404, body())), 1003, "网络错误");
        assertMapped(new HttpException(Response.error(500, body())), 1003, "网络错误");
        assertMapped(new JsonParseException("bad json"), 1001, "解析错误");
    }

    private static ResponseBody body() {
        return ResponseBody.create(MediaType.parse("text/plain"), "");
    }

    private static void assertMapped(Throwable failure, int code, String msg) {
        // The mapper turns the failure into an ApiException error, which the test observer
        // records.
        TestObserver<Object> observer = Observable.error(failure).onErrorResumeNext(new ErrorResultMapper<>()).test();
        ApiException e = (ApiException) observer.errors().get(0);
        assertEquals(code, e.getCode());
        assertEquals(msg, e.getMsg());
    }

    /** The error a screen's callback gets from this reply, through the same chain the screens use. */
    private static <T> ApiException error(Observable<BaseEntity<T>> reply) {
        TestObserver<T> observer = reply.map(new BaseEntityUnwrapper<T>()).onErrorResumeNext(new ErrorResultMapper<>()).test();
        // The reply may finish on another thread, so the observer is awaited before its errors are
        // read; a timeout returns false and fails the test.
        assertTrue(observer.awaitTerminalEvent());
        return (ApiException) observer.errors().get(0);
    }
}
