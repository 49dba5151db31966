/*
 * Handles a refused permission by showing an InputDialog whose positive button opens this app's
 * system settings page, where the user can enable the permission by hand. openAppSettings can also
 * be called directly. Nothing here checks or requests the permission itself.
 */
package com.ixrivo.ezu.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixrivo.ezu.dialog.InputDialog;

/**
 * 权限被拒绝后的提示和设置页跳转
 */
public class PermissionHelper {

    /**
     * 打开本应用的系统设置页，手动打开权限
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme URI selects this app's details page instead of the general settings
        // list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 提示通讯录权限被禁用
     */
    public static void showDeniedTip(final Activity activity) {
        new InputDialog.InputDialogBuilder(activity)
                .setMessage("通讯录权限被禁用，无法选择联系人")
                .setPositiveText("去设置")
                .setPositiveListener(new InputDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(String content, InputDialog dialog) {
                        openAppSettings(activity);
                    }
                })
                .setNegativeText("取消")
                .buildAndShow();
    }
}
