/*
 * Tests editing the user's profile: an avatar picked from the album, cropped and uploaded; the
 * nickname and gender; and the detail fields, with an income range chosen on a wheel. The results
 * of the picker, crop and nickname screens are fed back by hand through ShadowActivity. Every
 * change is then checked by reading the user back from the server with getSimpleInfo. The class
 * runs with ShadowFileImageDecoder added as a Robolectric shadow, and tapRow and click are the
 * gestures the tests share.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.ShadowFileImageDecoder;
import com.ixrivo.ezu.intent.IntentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@Config(shadows = ShadowFileImageDecoder.class)
public class UserProfileTest extends AppTestCase {

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        String phone = login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                IntentFactory.userInfoIntent()).setup();
        UserInfoActivity info = controller.get();
        // The default name is 租机用户 plus the phone from index 7 on, e.g. 13700000001 shows
        // 租机用户0001. Seeing it means the profile has loaded.
        waitFor(() -> ("租机用户" + phone.substring(7)).equals(text(info, R.id.tv_name)));

        click(info.findViewById(R.id.ff_head));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_album).performClick();
        idle();
        assertFalse(sheet.isShowing());
        ShadowActivity shadow = shadowOf(info);
        // The album is opened for a result with ACTION_PICK. Answering with a content URI starts
        // the crop on that same image.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // A real file has to exist at the crop output before the result is delivered.
        writeCropOutput(crop);
        // The system recreates the screen while the crop screen is in front.
        controller.recreate();
        // The crop result goes to the recreated activity under request code 102. The later upload
        // shows that the recreated screen still finds the crop output.
        shadowOf(controller.get()).callOnActivityResult(102, Activity.RESULT_OK, null);
        // The server is polled until the user has an avatar, which confirms the upload.
        waitFor(() -> call("user/userBase/getSimpleInfo", "{}").getAsJsonObject().has("avatar"));
    }

    @Test
    public void nicknameAndGenderAreSavedAndShown() throws Exception {
        login();
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                IntentFactory.userInfoIntent()).setup();
        UserInfoActivity info = controller.get();
        waitFor(() -> text(info, R.id.tv_name).startsWith("租机用户"));
        String old = text(info, R.id.tv_name);

        click(info.findViewById(R.id.ff_nickname));
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, request).setup().get();
        EditText field = nick.findViewById(R.id.et_nickname);
        assertEquals(old, field.getText().toString());
        field.setText("  ");
        nick.findViewById(R.id.btn_ok).performClick();
        // A nickname of spaces only is refused, so whitespace alone does not count as a name.
        assertEquals("请输入昵称", latestToast());
        field.setText("小易");
        nick.findViewById(R.id.btn_ok).performClick();
        waitFor(nick::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, null);
        // After the result is handed back and the screen is paused and resumed, it is expected to
        // show the new name.
        controller.pause().resume();
        waitFor(() -> "小易".equals(text(info, R.id.tv_name)));

        // The starting gender shows 女. Choosing the man row saves gender 1 on the server.
        assertEquals("女", text(info, R.id.tv_sex));
        click(info.findViewById(R.id.ff_sex));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_man).performClick();
        waitFor(() -> "男".equals(text(info, R.id.tv_sex)));
        JsonObject user = call("user/userBase/getSimpleInfo", "{}").getAsJsonObject();
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals("小易", user.get("nickname").getAsString());
    }

    @Test
    public void detailIsSavedWithTheIncomePickedOnTheWheel() throws Exception {
        login();
        // The detail is seeded through the API, so the screen opens with a known income range of
        // 2000 to 4000.
        call("user/userBase/setDetail", "{\"email\":\"old@mail.com\",\"occupation\":\"教师\",\"minIncome\":2000,\"maxIncome\":4000}");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, IntentFactory.userDetailIntent())
                .setup().get();
        waitFor(() -> "2000元-4000元".equals(text(detail, R.id.tv_income)));
        assertEquals("old@mail.com", text(detail, R.id.et_email));
        assertEquals("教师", text(detail, R.id.et_occupation));

        click(detail.findViewById(R.id.ff_income));
        Dialog sheet = ShadowDialog.getLatestDialog();
        WheelView wheel = sheet.findViewById(R.id.wheelView);
        // That range is item 1 on the wheel, so tapping two rows below selects item 3, 6000 to
        // 10000.
        assertEquals(1, wheel.getCurrentItem());
        tapRow(wheel, 2);
        sheet.findViewById(R.id.tv_confirm).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("6000元-10000元", text(detail, R.id.tv_income));

        EditText email = detail.findViewById(R.id.et_email);
        email.setText("new@mail");
        click(detail.findViewById(R.id.btn_ok));
        // new@mail is refused as an email, so nothing is saved until a full address is entered.
        assertEquals("请输入正确的邮箱", latestToast());
        email.setText("new.name@mail.com");
        ((EditText) detail.findViewById(R.id.et_occupation)).setText("工程师");
        click(detail.findViewById(R.id.btn_ok));
        waitFor(detail::isFinishing);
        assertEquals("保存成功", latestToast());
        JsonObject user = call("user/userBase/getSimpleInfo", "{}").getAsJsonObject();
        assertEquals("new.name@mail.com", user.get("email").getAsString());
        assertEquals("工程师", user.get("occupation").getAsString());
        assertEquals(6000, user.get("minIncome").getAsInt());
        assertEquals(10000, user.get("maxIncome").getAsInt());
    }

    /** Taps the wheel on the row that many rows below (negative: above) its middle. */
    static void tapRow(WheelView wheel, int rows) {
        // Rows are taken as 44 dp tall and converted with the display density. For example, at
        // density 2 and height 600, rows 2 gives y = 300 + 176 = 476.
        float y = wheel.getHeight() / 2f + rows * 44 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart make a tap, which the wheel receives on
        // that row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Writes a small JPEG where the crop screen was told to put its output, as the crop app does. */
    private static void writeCropOutput(Intent crop) throws Exception {
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT holds a file URI, and its path is where a 350x350 black JPEG is written.
        ImageIO.write(new BufferedImage(350, 350, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
    }

    private static void click(View view) {
        // Taps, then lets the main looper run so that debounced listeners react to the next tap.
        view.performClick();
        idle();
    }
}
