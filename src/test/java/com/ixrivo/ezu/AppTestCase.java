/*
 * Base class for app tests. Every test runs under Robolectric with a paused main looper and shares
 * one StubServer, which setUpApp starts on first use and publishes through the ezu.api.url system
 * property. Helpers drive the looper until background work lands, read and drive views, and
 * prepare backend state directly over one OkHttpClient instead of through the screens. The two
 * @Before methods reset static state left by an earlier test: the default EventBus, the logged-in
 * user and ButterKnife's tap guard.
 */
package com.ixrivo.ezu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.manager.UserCenter;
import com.ixrivo.ezu.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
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
    /**
     * Static, so it lives as long as the test class loader and is shared by every test run in it.
     * networkDown stops and restarts it in place.
     */
    protected static StubServer server;
    private static final OkHttpClient http = new OkHttpClient();
    /**
     * Counter behind the unique phone numbers. It keeps growing across tests, so each login
     * creates a new user.
     */
    private static int phones;

    @Before
    public void setUpApp() throws Exception {
        // Only the first test starts the server. Later tests reuse the same server and the same
        // URL property.
        if (server == null) {
            server = new StubServer();
            server.start();
            System.setProperty("ezu.api.url", server.getBaseUrl());
        }
        // Screens left open by an earlier test stay subscribed to the default bus: start each test on a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing defaultInstance makes the next EventBus.getDefault build a fresh bus.
        bus.set(null, null);
        // Each test starts logged out, and tests that need a user call login themselves.
        UserCenter.logout();
    }

    /** Idles the main looper until the condition holds, as a user waits for the screen to show the result. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is 15 s of wall-clock time, not looper time. Each pass drains the main
        // looper, checks the condition, then sleeps 20 ms so request threads can progress.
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
            // A condition that throws fails the test at once instead of being retried.
            throw new AssertionError(e);
        }
        // Reached only after the deadline passes without the condition ever returning true.
        fail("timed out waiting");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until no request is running and the main looper has handled what the requests posted. */
    protected static void settle() {
        // The cast throws if AsyncExecutors returns another kind of executor.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncExecutors.getExecutor();
        // Both checks must hold in the same pass: no task running on the request pool and nothing
        // pending on the main looper.
        waitFor(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Stops the backend stand-in, as a network failure, until the returned call starts it again on its port. */
    protected static Runnable networkDown() {
        int port = Integer.parseInt(server.getBaseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        // The returned Runnable must be run to bring the server back. setUpApp will not restart
        // it, because server stays non-null.
        return () -> {
            try {
                server.start(port);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        };
    }

    protected static String text(Activity activity, int id) {
        // Throws a ClassCastException when the id names a view that is not a TextView, and a
        // NullPointerException when no view has that id.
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
        // The phone is 139 followed by the counter zero-padded to 8 digits, so the third login
        // uses 13900000003.
        String phone = String.format("139%08d", ++phones);
        call("user/userBase/sendMessage", "{\"mobile\":\"" + phone + "\"}");
        JsonElement token = call("user/userBase/login",
                "{\"mobile\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}");
        // Saving the token is what makes later call requests carry the token header.
        UserCenter.saveAccessToken(token.getAsJsonObject().get("accessToken").getAsString());
        return phone;
    }

    /** Calls the backend as the logged-in user and returns the envelope's result. */
    protected static JsonElement call(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.getBaseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        // When no user is logged in, the request goes out without the token header.
        if (UserCenter.isLoggedIn()) {
            request.header(StubServer.TOKEN_HEADER, UserCenter.getAccessToken());
        }
        // try-with-resources closes the response and releases its connection.
        try (Response response = http.newCall(request.build()).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Replies are an envelope with a boolean ok and a result. A false ok becomes an
            // exception that carries the path and the full reply.
            if (!reply.get("ok").getAsBoolean()) {
                throw new IllegalStateException(path + ": " + reply);
            }
            return reply.get("result");
        }
    }

    /** Drags a finger down (pull to refresh) or up (pull to load more) over most of the view, then lifts it. */
    protected static void drag(View view, boolean down) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts at 10% of the height and ends at 90%, reversed for an upward drag. On a 1000 px
        // view a downward drag goes from 100 to 900.
        float from = view.getHeight() * (down ? 0.1f : 0.9f);
        float to = view.getHeight() * (down ? 0.9f : 0.1f);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves at even steps, spaced 16 ms apart, followed by the lift at 200 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** The message of the state (empty or error) a StateView shows, or null when it shows none. */
    protected static String stateMessage(View stateView) {
        ViewGroup group = (ViewGroup) stateView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // The first visible child counts as the state being shown, and each state child must
            // contain a state_message TextView.
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return text(group.getChildAt(i), R.id.state_message);
            }
        }
        return null;
    }

    /** Uploads both ID card sides and submits identity data (name 张三) for the logged-in user, as IdentityActivity does. */
    protected static void verifyIdentity() throws Exception {
        for (String side : new String[]{"front", "back"}) {
            // Each side is posted as a multipart part named file to idCard/front or idCard/back,
            // with the token header. The response is closed without being read.
            RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", side + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF})).build();
            http.newCall(new Request.Builder().url(server.getBaseUrl() + "user/userBase/idCard/" + side)
                    .header(StubServer.TOKEN_HEADER, UserCenter.getAccessToken()).post(file).build()).execute().close();
        }
        call("user/userBase/sumitIdentityInfo", "{\"cardName\":\"张三\",\"idCardNo\":\"110101199001011234\","
                + "\"workAddress\":\"某公司\",\"homeAddress\":\"某小区\"}");
    }

    /** Binds a bank card for the logged-in, identity-verified user through the SMS code, as BankCardAddActivity does. */
    protected static void bindBankCard(String phone) throws Exception {
        // Requests the SMS code first, so lastSmsCode has a code for this phone when binding.
        call("mall/api/bank/code", "{\"mobile\":\"" + phone + "\",\"name\":\"张三\"}");
        call("mall/api/bank/bind", "{\"mobile\":\"" + phone + "\",\"validateCode\":\"" + server.lastSmsCode(phone)
                + "\",\"bankCard\":\"6222020200001234567\"}");
    }

    protected static GoodsDetail goodsDetail(int goodsId) throws Exception {
        // The envelope's result is mapped straight onto the app's GoodsDetail with a fresh Gson.
        return new Gson().fromJson(call("mall/api/mallGoods/detail", "{\"id\":" + goodsId + "}"), GoodsDetail.class);
    }

    /** The first TextView under root showing exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        // Searches depth-first, checking a parent before its children and comparing the full text
        // exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** ButterKnife's tap guard is a static flag that a posted runnable re-arms; a test ending before it runs must not block the next one. */
    @Before
    public void rearmButterKnifeTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Set through reflection on the static field before every test, so the first tap in the
        // test registers.
        enabled.set(null, true);
    }
}
