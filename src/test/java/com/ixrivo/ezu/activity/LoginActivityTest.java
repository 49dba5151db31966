/*
 * Drives the SMS-code login screen under Robolectric against the stub server. A code is sent, read
 * back from the server's record for that phone and typed in to log in. Empty fields and a wrong
 * code are rejected with toasts, and a screen destroyed while its request is pending must get no
 * late toast. Each test builds its own activity from the login intent, and taps go through click
 * so debounced listeners fire again on the next tap.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void smsCodeLogsInAndClosesTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, IntentFactory.loginIntent()).setup().get();
        String phone = "13700000001";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        View send = login.findViewById(R.id.tv_sendMessage);
        click(send);
        // Sending is answered asynchronously, so the test waits for the success toast before
        // checking the button. The button then stays disabled and shows a countdown such as
        // 重新发送60s.
        waitFor(() -> "验证码发送成功".equals(latestToast()));
        assertFalse(send.isEnabled());
        assertTrue(text(login, R.id.tv_sendMessage).matches("重新发送\\d+s"));

        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        // The code typed above is the one the stub server recorded for this phone, so this login
        // only succeeds if the app really asked for a code to that number.
        click(login.findViewById(R.id.btn_ok));
        waitFor(UserCenter::isLoggedIn);
        assertEquals("登录成功", latestToast());
        // A successful login closes the screen, so isFinishing is the sign that control has gone
        // back to the caller.
        assertTrue(login.isFinishing());
    }

    @Test
    public void missingPhoneOrCodeAndWrongCodeKeepTheUserLoggedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, IntentFactory.loginIntent()).setup().get();
        // With no phone, both send and confirm stop at the same phone check. The code check is
        // only reached once a phone is filled in.
        click(login.findViewById(R.id.tv_sendMessage));
        assertEquals("手机号不能为空", latestToast());
        click(login.findViewById(R.id.btn_ok));
        assertEquals("手机号不能为空", latestToast());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13700000002");
        click(login.findViewById(R.id.btn_ok));
        assertEquals("验证码不能为空", latestToast());

        // No code was sent to this phone: the server's business error reaches the user unchanged.
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        click(login.findViewById(R.id.btn_ok));
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertFalse(UserCenter.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aScreenLeftBeforeTheServerAnswersGetsNoLateAnswer() {
        // The controller is kept so that the activity can be destroyed while the send request is
        // still pending.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, IntentFactory.loginIntent()).setup();
        ((EditText) controller.get().findViewById(R.id.et_phone)).setText("13700000003");
        // Plain performClick with no idle, so the answer cannot have been handled on the main
        // looper before destroy runs.
        controller.get().findViewById(R.id.tv_sendMessage).performClick();
        controller.destroy();
        // After settle, a null latest toast shows that nothing from the answered request reached
        // the destroyed screen.
        settle();
        assertNull(latestToast());
    }

    /** Taps a view and lets the main looper run, which also re-arms ButterKnife's debounced listeners. */
    private static void click(View view) {
        view.performClick();
        idle();
    }
}
