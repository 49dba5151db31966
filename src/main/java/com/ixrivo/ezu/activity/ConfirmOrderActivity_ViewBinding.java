/*
 * Assigns ConfirmOrderActivity's view fields from views found under a root view, hooks the click
 * handlers, and undoes all of it in unbind(). The constructor looks up each required id under
 * source, casts it to the field's type and stores it in the activity. For the six clickable views
 * it also keeps the View in a private field, so unbind() can later remove the listener. unbind()
 * may run once only: it clears target first, nulls every activity field, then detaches and forgets
 * the listeners.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.view.MyScrollView;
import com.sylatix.module.common.view.TinyTextView;

/**
 * Binds ConfirmOrderActivity's fields. Taps on btnOk, both address cards, llPhone, llRelation and
 * tvRaw call onViewClicked(View).
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); the null check there uses it to detect a second
     * call.
     */
    private ConfirmOrderActivity target;

    /**
     * Kept apart from the activity fields because unbind() nulls those first but still needs these
     * views to clear their listeners.
     */
    private View viewBtnOk;
    private View viewCardHasAddress;
    private View viewLlPhone;
    private View viewLlRelation;
    private View viewCardNoAddress;
    private View viewTvRaw;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        View view;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TinyTextView.class);
        target.llSpec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'llSpec'", LinearLayout.class);
        // Clickable views take two steps: findRequiredView fetches the View once, then castView
        // narrows it for the field. The same instance therefore feeds the field, the viewBtnOk
        // holder and the listener. The description string names both the field and the method so a
        // missing id gives a clear error.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        viewBtnOk = view;
        // DebouncingOnClickListener ignores further taps until it re-enables on a later
        // main-thread pass, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler passes the clicked view to the same onViewClicked(View), so the
                // activity must tell the sources apart itself.
                target.onViewClicked(v);
            }
        });
        target.tvAttachType = Utils.findRequiredViewAsType(source, R.id.tv_attach_type, "field 'tvAttachType'", TextView.class);
        target.tvFinanceValue = Utils.findRequiredViewAsType(source, R.id.tv_finance_value, "field 'tvFinanceValue'", TextView.class);
        target.tvWorthPrice = Utils.findRequiredViewAsType(source, R.id.tv_worth_price, "field 'tvWorthPrice'", TextView.class);
        target.tvMonthRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_rent_money, "field 'tvMonthRentMoney'", TextView.class);
        target.tvMonthAmount = Utils.findRequiredViewAsType(source, R.id.tv_month_amount, "field 'tvMonthAmount'", TextView.class);
        target.tvMonthRentMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_month_rent_money_1, "field 'tvMonthRentMoney1'", TextView.class);
        target.tvFirstPay = Utils.findRequiredViewAsType(source, R.id.tv_first_pay, "field 'tvFirstPay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_has_address, "field 'cardHasAddress' and method 'onViewClicked'");
        target.cardHasAddress = Utils.castView(view, R.id.card_has_address, "field 'cardHasAddress'", CardView.class);
        viewCardHasAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
        target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        viewLlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_relation, "field 'llRelation' and method 'onViewClicked'");
        target.llRelation = Utils.castView(view, R.id.ll_relation, "field 'llRelation'", LinearLayout.class);
        viewLlRelation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_no_address, "field 'cardNoAddress' and method 'onViewClicked'");
        target.cardNoAddress = Utils.castView(view, R.id.card_no_address, "field 'cardNoAddress'", CardView.class);
        viewCardNoAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_raw, "field 'tvRaw' and method 'onViewClicked'");
        target.tvRaw = Utils.castView(view, R.id.tv_raw, "field 'tvRaw'", TextView.class);
        viewTvRaw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name differs from its id: cb_select binds to checkBox.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'checkBox'", CheckBox.class);
        target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
        // Bound as the project's MyScrollView type; the cast fails if the layout declares a
        // different class at that id.
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'myScrollView'", MyScrollView.class);
        // Bound as a plain View, so no cast is done and any view type at fl_bottom is accepted.
        target.bottomView = Utils.findRequiredView(source, R.id.fl_bottom, "field 'bottomView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // A second unbind() throws instead of silently passing, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so even if a later step throws, the binding counts as
        // released and a retry throws.
        this.target = null;

        // After this, activity code that touches these fields gets a NullPointerException instead
        // of a stale view.
        target.ivLogo = null;
        target.tvName = null;
        target.llSpec = null;
        target.btnOk = null;
        target.tvAttachType = null;
        target.tvFinanceValue = null;
        target.tvWorthPrice = null;
        target.tvMonthRentMoney = null;
        target.tvMonthAmount = null;
        target.tvMonthRentMoney1 = null;
        target.tvFirstPay = null;
        target.cardHasAddress = null;
        target.tvContact = null;
        target.tvAddress = null;
        target.etName = null;
        target.llPhone = null;
        target.tvPhone = null;
        target.llRelation = null;
        target.tvRelation = null;
        target.cardNoAddress = null;
        target.tvRaw = null;
        target.checkBox = null;
        target.etMark = null;
        target.myScrollView = null;
        target.bottomView = null;

        // Listeners are removed through the kept views because the activity fields are already
        // null; this also drops each anonymous listener's captured reference to target.
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewCardHasAddress.setOnClickListener(null);
        viewCardHasAddress = null;
        viewLlPhone.setOnClickListener(null);
        viewLlPhone = null;
        viewLlRelation.setOnClickListener(null);
        viewLlRelation = null;
        viewCardNoAddress.setOnClickListener(null);
        viewCardNoAddress = null;
        viewTvRaw.setOnClickListener(null);
        viewTvRaw = null;
    }
}
