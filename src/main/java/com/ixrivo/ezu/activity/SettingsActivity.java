/*
 * Settings screen with an About entry and a logout button. Logout first asks for confirmation in
 * an InputDialog, then clears the session through UserCenter. If MainTabsActivity.instance is set,
 * it finishes that screen, starts a fresh one, and closes settings.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dialog.InputDialog;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;
import com.sylatix.module.common.ui.TitleBarActivity;

public class SettingsActivity extends TitleBarActivity {


    private void logout() {

        UserCenter.logout();
        // Tabs are restarted and settings closed only when an instance is recorded; otherwise the
        // session is cleared and this screen stays open.
        if(MainTabsActivity.instance!=null){
            MainTabsActivity.instance.finish();
            Intent intent = new Intent(SettingsActivity.this,MainTabsActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
    }


    /**
     * Both views share this handler, and the view id chooses the branch.
     */
    @OnClick({R.id.fl_about, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_about:
                startActivity(IntentFactory.aboutIntent());
                break;
            case R.id.btn_ok:
                InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(this);
                // The confirmation text is set as the dialog's text, and the callback ignores the
                // result string.
                builder.setInputText("确定要退出登录吗?").setPositiveListener(new InputDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(String result, InputDialog self) {
                        logout();
                    }
                }).buildAndShow();
                break;
        }
    }
}
