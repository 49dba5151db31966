/*
 * Attaches PayBalanceActivity's list, state view, select-all box and OK button from the layout,
 * and sends OK taps to onViewClicked through a debouncing listener. unbind clears those four
 * fields and the listener, and may be called only once.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.view.StateView;

public class PayBalanceActivity_ViewBinding implements Unbinder {
    private PayBalanceActivity target;

    /**
     * Kept so unbind can detach the listener after the activity's btnOk field has been nulled.
     */
    private View viewBtnOk;

    @UiThread
    public PayBalanceActivity_ViewBinding(PayBalanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayBalanceActivity_ViewBinding(final PayBalanceActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        // Looked up as a plain View because it both fills btnOk and receives the click listener; a
        // missing btn_ok fails here at bind time.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayBalanceActivity target = this.target;
        // target is nulled before anything else, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.stateView = null;
        target.cbSelectAll = null;
        target.btnOk = null;

        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
