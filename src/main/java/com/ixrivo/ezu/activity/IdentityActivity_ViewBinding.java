/*
 * Connects IdentityActivity's annotated fields and click handlers to the views in its layout, and
 * undoes that link in unbind. The constructor looks up each required view by ID, casts it into the
 * matching target field and attaches debounced click listeners. Both card images call
 * onViewClicked(View) and the save button calls the no-argument onViewClicked(). The three
 * clickable views are also kept here so unbind can detach their listeners after clearing the
 * target's fields.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class IdentityActivity_ViewBinding implements Unbinder {
  private IdentityActivity target;

  private View ivUploadFrontView;
  private View ivUploadBackView;
  private View btnOkView;

  @UiThread
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    // Binding to the activity searches its whole window decor view for the IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the layout lacks
    // this ID.
    view = Utils.findRequiredView(source, R.id.iv_upload_front, "field 'ivUploadFront' and method 'onViewClicked'");
    target.ivUploadFront = Utils.castView(view, R.id.iv_upload_front, "field 'ivUploadFront'", ImageView.class);
    ivUploadFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_back, "field 'ivUploadBack' and method 'onViewClicked'");
    target.ivUploadBack = Utils.castView(view, R.id.iv_upload_back, "field 'ivUploadBack'", ImageView.class);
    ivUploadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardid = Utils.findRequiredViewAsType(source, R.id.et_cardid, "field 'etCardid'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvModifyHint = Utils.findRequiredViewAsType(source, R.id.tv_modify_hint, "field 'tvModifyHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityActivity target = this.target;
    // A second unbind call throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUploadFront = null;
    target.ivUploadBack = null;
    target.etName = null;
    target.etCardid = null;
    target.etUnit = null;
    target.etAddress = null;
    target.tvModifyHint = null;
    target.btnOk = null;

    // Listeners are removed from the saved views because the target fields were already cleared
    // above.
    ivUploadFrontView.setOnClickListener(null);
    ivUploadFrontView = null;
    ivUploadBackView.setOnClickListener(null);
    ivUploadBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
