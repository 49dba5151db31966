/*
 * Checks the launch screen's two outcomes for the storage permission. When it is granted, the
 * screen opens the main tabs, finishes and loads the region data. When it is denied, a dialog says
 * the app cannot work without storage. The denied case replays the last permission request the
 * activity made and answers it with PERMISSION_DENIED.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.manager.RegionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTestCase {

    @Test
    public void grantedStorageLoadsRegionsAndOpensMainTabs() {
        // The permission is granted before the activity is built, so the launch path finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainTabsActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Region loading goes on after the screen has finished, and finding region 110000 shows
        // that it completed.
        waitFor(() -> RegionManager.getRegion(110000) != null);
    }

    @Test
    public void deniedStorageAsksToOpenSettings() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        // The request code and permissions are taken from the activity's own last request, so the
        // callback matches what it asked for.
        start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message));
        // tv_message is read through the dialog's content view.
        assertEquals("存储权限被禁用，APP将无法使用", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content),
                R.id.tv_message));
    }
}
