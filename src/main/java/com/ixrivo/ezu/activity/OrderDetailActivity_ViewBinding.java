/*
 * Wires OrderDetailActivity's layout views into the activity's fields, hooks three clickable views
 * to its click handlers, and undoes all of it on unbind. The two-argument constructor must run
 * after the activity's content view is set, because every lookup is required and a missing ID
 * fails at once. Protocol text clicks go to onViewClicked, while the trans and serial rows both go
 * to onViewClicked1 and can be told apart only by the View passed in. The three clickable views
 * are kept in private fields so unbind can detach their listeners, and unbind may run only once
 * per binding.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.view.TinyTextView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; a null target means the bindings have already
     * been cleared.
     */
    private OrderDetailActivity target;

    /**
     * Kept only so unbind can remove the protocol listener, because the activity's tvProtocol
     * field is nulled separately.
     */
    private View viewProtocol;

    /**
     * The clickable trans row, kept so unbind can detach its listener.
     */
    private View viewTrans;

    /**
     * The clickable serial row; like viewTrans, its clicks go to onViewClicked1.
     */
    private View viewSerial;

    /**
     * Binds against the activity's whole window tree, so the decor view must already contain the
     * inflated layout.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each view by ID inside source and assigns it straight to the activity's fields.
     * Utils puts the quoted description into the error it raises when an ID is absent or the view
     * has the wrong type, so a layout change shows up here at bind time.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, which needs both a field assignment and a listener on
        // the same object.
        View view;
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.cardHasAddress = Utils.findRequiredViewAsType(source, R.id.card_has_address, "field 'cardHasAddress'", CardView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TinyTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TinyTextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
        target.tvFreeDeposit = Utils.findRequiredViewAsType(source, R.id.tv_free_deposit, "field 'tvFreeDeposit'", TextView.class);
        target.tvActualDeposit = Utils.findRequiredViewAsType(source, R.id.tv_actual_deposit, "field 'tvActualDeposit'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_beginTime, "field 'tvBeginTime'", TextView.class);
        // Fetched as a plain View first because the same object receives the click listener and,
        // after castView, fills tvProtocol.
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
        target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        viewProtocol = view;
        // The debouncing listener ignores further taps on debounced views until a re-enable posted
        // to the main thread has run, so a quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrderStatusRemark = Utils.findRequiredViewAsType(source, R.id.tv_orderStatusRemark, "field 'tvOrderStatusRemark'", TextView.class);
        target.tvMonthRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_rent_money, "field 'tvMonthRentMoney'", TextView.class);
        target.tvRentDate = Utils.findRequiredViewAsType(source, R.id.tv_rent_date, "field 'tvRentDate'", TextView.class);
        target.tvAttachPrice = Utils.findRequiredViewAsType(source, R.id.tv_attach_price, "field 'tvAttachPrice'", TextView.class);
        target.llSpec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'llSpec'", LinearLayout.class);
        target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
        target.llTransView = Utils.findRequiredViewAsType(source, R.id.ll_trans_view, "field 'llTransView'", LinearLayout.class);
        target.llSerialView = Utils.findRequiredViewAsType(source, R.id.ll_serial_view, "field 'llSerialView'", LinearLayout.class);
        target.ivTransView = Utils.findRequiredViewAsType(source, R.id.iv_trans_view, "field 'ivTransView'", ImageView.class);
        target.ivSerialView = Utils.findRequiredViewAsType(source, R.id.iv_serial_view, "field 'ivSerialView'", ImageView.class);
        // Both ll_trans and ll_serial call onViewClicked1, so the View argument is the only thing
        // that separates the two rows.
        view = Utils.findRequiredView(source, R.id.ll_trans, "field 'llTrans' and method 'onViewClicked1'");
        target.llTrans = Utils.castView(view, R.id.ll_trans, "field 'llTrans'", LinearLayout.class);
        viewTrans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_serial, "field 'llSerial' and method 'onViewClicked1'");
        target.llSerial = Utils.castView(view, R.id.ll_serial, "field 'llSerial'", LinearLayout.class);
        viewSerial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        target.tvTransName = Utils.findRequiredViewAsType(source, R.id.tv_trans_name, "field 'tvTransName'", TextView.class);
        target.tvTransNumber = Utils.findRequiredViewAsType(source, R.id.tv_trans_number, "field 'tvTransNumber'", TextView.class);
        target.tvSerialInfo = Utils.findRequiredViewAsType(source, R.id.tv_serial_info, "field 'tvSerialInfo'", TextView.class);
        target.tvFenqiInfo = Utils.findRequiredViewAsType(source, R.id.tv_fenqi_info, "field 'tvFenqiInfo'", TextView.class);
    }

    /**
     * Nulls every activity field this binding set and detaches all three listeners, so the binding
     * no longer links the activity to its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // The first call nulls target, so a second call lands here and throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
        target.tvContact = null;
        target.cardHasAddress = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvOrderPrice = null;
        target.tvDeposit = null;
        target.tvFreeDeposit = null;
        target.tvActualDeposit = null;
        target.tvRemark = null;
        target.tvSn = null;
        target.tvCreateTime = null;
        target.tvEndTime = null;
        target.tvBeginTime = null;
        target.tvProtocol = null;
        target.tvOrderStatusRemark = null;
        target.tvMonthRentMoney = null;
        target.tvRentDate = null;
        target.tvAttachPrice = null;
        target.llSpec = null;
        target.llOperation = null;
        target.llTransView = null;
        target.llSerialView = null;
        target.ivTransView = null;
        target.ivSerialView = null;
        target.llTrans = null;
        target.llSerial = null;
        target.tvTransName = null;
        target.tvTransNumber = null;
        target.tvSerialInfo = null;
        target.tvFenqiInfo = null;

        // Listeners are removed through the saved views, because the matching activity fields were
        // already set to null above.
        viewProtocol.setOnClickListener(null);
        viewProtocol = null;
        viewTrans.setOnClickListener(null);
        viewTrans = null;
        viewSerial.setOnClickListener(null);
        viewSerial = null;
    }
}
