/*
 * Connects BankCardAddActivity's annotated fields to the views in its layout and routes taps on
 * the bank row, the send-code link and the OK button to onViewClicked. Each view is looked up by
 * id under a root view and cast to its field's type. The three clickable views are also kept here
 * so that unbind can detach their listeners. unbind clears every field and listener and may run
 * only once per instance.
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

public class BankCardAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks that the bindings were already removed.
   */
  private BankCardAddActivity target;

  private View bankView;
  private View sendMessageView;
  private View okView;

  @UiThread
  public BankCardAddActivity_ViewBinding(BankCardAddActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as in
    // onCreate after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardAddActivity_ViewBinding(final BankCardAddActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws with the given description if the id is missing or the view has a
    // different type.
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'etCardName'", EditText.class);
    target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onViewClicked'");
    target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
    bankView = view;
    // Taps pass through ButterKnife's debouncing listener before reaching onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etSmscode = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'etSmscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendMessage, "field 'tvSendMessage' and method 'onViewClicked'");
    target.tvSendMessage = Utils.castView(view, R.id.tv_sendMessage, "field 'tvSendMessage'", TextView.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardAddActivity target = this.target;
    // A second unbind throws instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardName = null;
    target.etCardId = null;
    target.etCardNo = null;
    target.tvBank = null;
    target.etMobile = null;
    target.etSmscode = null;
    target.tvSendMessage = null;
    target.btnOk = null;

    // Detaching the listeners drops their references to the activity.
    bankView.setOnClickListener(null);
    bankView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
