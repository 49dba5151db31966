/*
 * Hooks PaySuccessActivity's detail and home buttons to its onViewClicked through debouncing
 * listeners. No views are stored on the activity, so the buttons are looked up only to attach
 * listeners. unbind removes both listeners and can run only once.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    /**
     * Both button views are held here because the activity has no fields for them, and unbind
     * needs them to detach the listeners.
     */
    private View viewBtnDetail;

    private View viewBtnHome;

    /**
     * Binds against the activity's decor view, so the layout must already be set.
     */
    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'");
        viewBtnDetail = view;
        // Both listeners pass the clicked View on, and onViewClicked picks the destination by its
        // ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_home, "method 'onViewClicked'");
        viewBtnHome = view;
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
        PaySuccessActivity target = this.target;
        // Throws on a second call, since the first call nulled target; after this, only the
        // listener references need clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBtnDetail.setOnClickListener(null);
        viewBtnDetail = null;
        viewBtnHome.setOnClickListener(null);
        viewBtnHome = null;
    }
}
