/*
 * Wires the views of a BaseAddressEditActivity to its fields and click handler, and later undoes
 * that. The constructor looks up each required view by id under a root view, stores five of them
 * in the activity's fields, and routes clicks on the ff_region and btn_ok views to onViewClicked.
 * unbind reverses all of this. The binding must be built after the activity's layout is set,
 * because a missing required view fails the lookup, and unbind may run only once.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class BaseAddressEditActivity_ViewBinding implements Unbinder {
  private BaseAddressEditActivity target;

  /**
   * Kept so unbind can detach the click listener from the ff_region view.
   */
  private View viewFfRegion;

  /**
   * btn_ok has no activity field, so this reference is the only way unbind reaches it.
   */
  private View viewBtnOk;

  @UiThread
  public BaseAddressEditActivity_ViewBinding(BaseAddressEditActivity target) {
    // Without an explicit root, views are searched under the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAddressEditActivity_ViewBinding(final BaseAddressEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ff_region, "field 'ffAddress' and method 'onViewClicked'");
    target.ffAddress = Utils.castView(view, R.id.ff_region, "field 'ffAddress'", FrameLayout.class);
    viewFfRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share one handler, so onViewClicked has to tell them apart by the
        // view it receives.
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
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
    BaseAddressEditActivity target = this.target;
    // Clearing target below makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ffAddress = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.tvRegion = null;

    viewFfRegion.setOnClickListener(null);
    viewFfRegion = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
