/*
 * Connects ReturnDevice2Activity to its layout. The constructor looks up the four text views, the
 * OK button and the two shipping inputs by id and assigns them to the target's fields. It routes
 * OK taps through a debouncing listener to onViewClicked. unbind nulls every field, detaches the
 * listener, and throws if called a second time.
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

public class ReturnDevice2Activity_ViewBinding implements Unbinder {
  private ReturnDevice2Activity target;

  private View btnOkView;

  @UiThread
  public ReturnDevice2Activity_ViewBinding(ReturnDevice2Activity target) {
    // Uses the window's decor view as the root, which assumes the content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnDevice2Activity_ViewBinding(final ReturnDevice2Activity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZipcode = Utils.findRequiredViewAsType(source, R.id.tv_zipcode, "field 'tvZipcode'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The button is looked up once as a View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The edit fields are bound after the listener, but all are set before the constructor
    // returns, so no click can see them unset.
    target.etShipSn = Utils.findRequiredViewAsType(source, R.id.et_shipSn, "field 'etShipSn'", EditText.class);
    target.etShipChannel = Utils.findRequiredViewAsType(source, R.id.et_shipChannel, "field 'etShipChannel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnDevice2Activity target = this.target;
    // target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvZipcode = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.btnOk = null;
    target.etShipSn = null;
    target.etShipChannel = null;

    // Detaching the listener releases the reference it holds to the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
