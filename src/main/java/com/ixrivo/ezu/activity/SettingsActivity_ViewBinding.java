/*
 * Connects SettingsActivity's two clickable views to onViewClicked. Each tap passes the tapped
 * view through a debouncing listener, so the handler can branch on its id. No fields are assigned
 * on the target. Only the views are kept, so unbind can detach their listeners.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View aboutView;

  private View btnOkView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The description mentions only the method because this view has no field on the target.
    view = Utils.findRequiredView(source, R.id.fl_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the handler can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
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
    // Nulling target makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    aboutView.setOnClickListener(null);
    aboutView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
