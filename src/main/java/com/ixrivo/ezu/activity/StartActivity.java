/*
 * Launch screen that gates entry on write access to external storage. On create it asks for the
 * permission through RxPermissions. If granted, it starts a region request, opens
 * MainTabsActivity, and closes itself with no transition animation. If denied, a dialog offers to
 * open the app's system settings or to cancel, which closes the app's launch screen.
 */
package com.ixrivo.ezu.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dialog.InputDialog;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.manager.RegionManager;
import com.ixrivo.ezu.util.PermissionHelper;
import com.sylatix.module.common.ui.BaseActivity;

/**
 * 欢迎页
 */
public class StartActivity extends BaseActivity {
    private String permissionMessage;

    /**
     * 跳转设置界面,手动打开权限
     */
    private void showPermissionDialog() {
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(this);
        builder.setInputText("存储权限被禁用，APP将无法使用")
                .setPositiveText("去打开")
                .setPositiveListener(new InputDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(String result, InputDialog self) {
                        // Opens the app's settings page through PermissionHelper and leaves this
                        // screen open.
                        PermissionHelper.openAppSettings(StartActivity.this);
                    }
                })
                .setNegativeText("取消")
                .setNegativeListener(new InputDialog.NegativeListener() {
                    @Override
                    public void onNegativeClick(String result, InputDialog self) {
                        // Cancelling closes the launch screen, without entering the main tabs.
                        finish();
                    }
                })
                .buildAndShow();

    }

    private void enterMainTabs() {
        // The region request starts before the tabs open.
        RegionManager.requestRegions();
        Intent intent = new Intent(StartActivity.this, MainTabsActivity.class);
        startActivity(intent);
        finish();
        // Zero animations make the switch from launch screen to tabs instant.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        RxPermissions permissionRequester = new RxPermissions(this);
        permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new LifecycleCallback<Boolean>(this) {
            @Override
            protected void handleResult(Boolean result) {
                // true only when the storage permission was granted.
                if (result) {
                    enterMainTabs();
                } else {
                    showPermissionDialog();
                }
            }
        });
    }
}
