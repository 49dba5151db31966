/*
 * Tests the identity screen, where a logged-in user enters name, ID number, workplace and home
 * address and uploads front and back ID photos. Each photo goes through the camera and then the
 * crop screen. The test plays both apps: it reads each started intent, writes a JPEG where the
 * crop output should go, and feeds the result back, with image decoding shadowed by
 * ShadowFileImageDecoder. One test submits the form, checks the saved user on the server and
 * checks that a reopened, approved identity is read-only. The other recreates the activity while
 * the camera, then the crop screen, is in front, so the pending photo's file must survive
 * recreation.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.ShadowFileImageDecoder;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

@Config(shadows = ShadowFileImageDecoder.class)
public class IdentityActivityTest extends AppTestCase {

    /** FileProvider keeps the paths of the first test's files directory; each test has its own. */
    @Before
    public void forgetFileProviderPaths() {
        // The cache is a private static field, so it is reached by reflection; without clearing
        // it, a later test's URIs would point under the first test's directory.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void photosUploadAndSubmittedIdentityLocksTheForm() throws Exception {
        // The screen loads the current user and saves identity for that user, so a login is needed
        // first.
        login();
        // Granting camera and storage up front keeps permission requests out of the photo taps.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class, IntentFactory.identityIntent())
                .setup().get();
        // The form's state follows the loaded user, so nothing is tapped until UserCenter has one.
        waitFor(() -> UserCenter.getCurrentUser() != null);

        // With the text filled but no photos, the check stops at the missing front photo.
        fill(identity);
        click(identity.findViewById(R.id.btn_ok));
        assertEquals("请上传身份证正面", latestToast());

        shoot(identity, R.id.iv_upload_front);
        shoot(identity, R.id.iv_upload_back);

        fill(identity);
        click(identity.findViewById(R.id.btn_ok));
        // Submitting first asks for confirmation; only the dialog's positive button sends the
        // save.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        waitFor(identity::isFinishing);
        assertEquals("保存成功", latestToast());
        // The screen closes with RESULT_OK so that the screen that opened it can tell the save
        // succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(identity).getResultCode());
        JsonObject user = call("user/userBase/getSimpleInfo", "{}").getAsJsonObject();
        assertEquals("张三", user.get("cardName").getAsString());
        assertEquals("110101199001011234", user.get("idCardNo").getAsString());
        assertEquals("租机科技", user.get("workAddress").getAsString());
        assertEquals("杭州市西湖区", user.get("homeAddress").getAsString());
        // The saved user reads as passed, which is the state the reopened screen below shows as
        // locked.
        assertTrue(user.get("passed").getAsBoolean());
        assertTrue(user.has("idCardFrontImage") && user.has("idCardBackImage"));

        // Reopened, the approved identity shows locked and its photos cannot be replaced.
        IdentityActivity again = Robolectric.buildActivity(IdentityActivity.class, IntentFactory.identityIntent())
                .setup().get();
        EditText name = again.findViewById(R.id.et_name);
        // The fields are disabled only after the user's data loads, so the test waits for that
        // first.
        waitFor(() -> !name.isEnabled());
        assertEquals("张三", name.getText().toString());
        assertFalse(again.findViewById(R.id.et_cardid).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_modify_hint).getVisibility());
        click(again.findViewById(R.id.iv_upload_front));
        // A locked photo starts no camera, so nothing is waiting to be started.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    /** The system recreates the screen while the camera, then the crop screen, is in front. */
    @Test
    public void photoResultsReachTheRecreatedScreen() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<IdentityActivity> controller = Robolectric.buildActivity(IdentityActivity.class,
                IntentFactory.identityIntent()).setup();
        waitFor(() -> UserCenter.getCurrentUser() != null);
        click(controller.get().findViewById(R.id.iv_upload_front));
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;

        // recreate replaces the activity with a new instance built from saved state. The camera
        // result carries no data, so the new instance must still know the file the camera wrote.
        // The crop's input equals the camera's output only if it does.
        controller.recreate();
        // 101 is the request code the screen is expected to use for the camera; 201 below is the
        // one for the crop.
        shadowOf(controller.get()).callOnActivityResult(101, Activity.RESULT_OK, null);
        Intent crop = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        writeCropOutput(crop);

        controller.recreate();
        // Clearing toasts ensures that the upload message waited for comes from this upload and
        // not from an earlier one.
        ShadowToast.reset();
        shadowOf(controller.get()).callOnActivityResult(201, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(latestToast()));
    }

    private static void fill(IdentityActivity identity) {
        ((EditText) identity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) identity.findViewById(R.id.et_cardid)).setText("110101199001011234");
        ((EditText) identity.findViewById(R.id.et_unit)).setText("租机科技");
        ((EditText) identity.findViewById(R.id.et_address)).setText("杭州市西湖区");
    }

    /** Taps a photo, answers the camera and then the crop screen as those apps do, and waits for the upload. */
    private static void shoot(IdentityActivity identity, int photo) throws Exception {
        // The tap starts the camera for a result, which the shadow records rather than running.
        click(identity.findViewById(photo));
        ShadowActivity shadow = shadowOf(identity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Null data matches a camera that writes its photo to the EXTRA_OUTPUT URI rather than
        // returning it.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop must read the very file the camera was told to write.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        writeCropOutput(crop);
        // Without this reset, the second photo's wait would pass on the first photo's upload
        // toast.
        ShadowToast.reset();
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(latestToast()));
    }

    /** Writes a small JPEG where the crop screen was told to put its output, as the crop app does. */
    private static void writeCropOutput(Intent crop) throws Exception {
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI's path is used as a file path, so the crop output must name a local file.
        ImageIO.write(new BufferedImage(428, 270, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
    }

    private static void click(View view) {
        // idle runs the work the click queued, such as starting an activity or showing a toast,
        // before the caller checks for it.
        view.performClick();
        idle();
    }
}
