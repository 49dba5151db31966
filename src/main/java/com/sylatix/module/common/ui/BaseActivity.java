/*
 * Base activity that adds toast, soft-keyboard and EventBus helpers to a support-library
 * FragmentActivity. A subclass that overrides useEventBus() to return true is registered with the
 * default EventBus in onCreate(). onDestroy() unregisters it if it is still registered, so the
 * subscription lasts for the activity's lifetime. Both keyboard helpers act on whichever view
 * currently has focus.
 */
package com.sylatix.module.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sylatix.module.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends FragmentActivity {

    protected void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    /**
     * 是否使用 EventBus
     */
    protected boolean useEventBus() {
        return false;
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // The keyboard opens for the focused view, so with nothing focused the call is skipped.
        if (v != null && imm.isActive()) {
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * Uses the same focus check as showKeyboard(), and hides the keyboard through the focused
     * view's window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks the registration rather than useEventBus(), so unregister() runs only for a
        // registered activity, including one registered outside onCreate().
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
