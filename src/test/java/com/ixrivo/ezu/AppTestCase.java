package com.ixrivo.ezu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrivo.ezu.manager.UserCenter;
import com.ixrivo.ezu.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the app under Robolectric against the backend stand-in on 127.0.0.1, started once per test class loader.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
    protected static StubServer server;
    private static final OkHttpClient http = new OkHttpClient();
    private static int phones;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start();
            System.setProperty("ezu.api.url", server.getBaseUrl());
        }
        // Screens left open by an earlier test stay subscribed to the default bus: start each test on a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        UserCenter.logout();
    }

    /** Idles the main looper until the condition holds, as a user waits for the screen to show the result. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs a new user in through the SMS code endpoints and hands the token to UserCenter, as LoginActivity does. */
    protected static String login() throws Exception {
        String phone = String.format("139%08d", ++phones);
        call("user/userBase/sendMessage", "{\"mobile\":\"" + phone + "\"}");
        JsonElement token = call("user/userBase/login",
                "{\"mobile\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}");
        UserCenter.saveAccessToken(token.getAsJsonObject().get("accessToken").getAsString());
        return phone;
    }

    /** Calls the backend as the logged-in user and returns the envelope's result. */
    protected static JsonElement call(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.getBaseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        if (UserCenter.isLoggedIn()) {
            request.header(StubServer.TOKEN_HEADER, UserCenter.getAccessToken());
        }
        try (Response response = http.newCall(request.build()).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (!reply.get("ok").getAsBoolean()) {
                throw new IllegalStateException(path + ": " + reply);
            }
            return reply.get("result");
        }
    }

    /** A ButterKnife click re-enables clicks through the main looper; a test ending before that must not block the next. */
    @Before
    public void enableBoundClicks() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
