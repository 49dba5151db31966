/*
 * Binds LoginActivity's phone and code inputs and its two clickable views under a root view, and
 * releases them in unbind(). Each clickable view is found once, cast for its field, kept in a
 * private field and given a debounced listener that calls onViewClicked. unbind() clears target
 * first, nulls the activity fields, then uses the kept views to remove the listeners; a second
 * call throws IllegalStateException.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

/**
 * Binds etPhone, etCode, btnOk and tvSendMessage. Taps on btnOk and tvSendMessage call
 * onViewClicked(View).
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept apart from the activity fields so the listeners can still be removed after those fields
     * are nulled.
     */
    private View viewBtnOk;
    private View viewTvSendMessage;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the whole window, so the activity layout must be set before this runs or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // Found once and reused, so the field, viewBtnOk and the listener all refer to the same
        // view instance.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sendMessage, "field 'tvSendMessage' and method 'onViewClicked'");
        target.tvSendMessage = Utils.castView(view, R.id.tv_sendMessage, "field 'tvSendMessage'", TextView.class);
        viewTvSendMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind() hits the check above and throws.
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.btnOk = null;
        target.tvSendMessage = null;

        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewTvSendMessage.setOnClickListener(null);
        viewTvSendMessage = null;
    }
}
