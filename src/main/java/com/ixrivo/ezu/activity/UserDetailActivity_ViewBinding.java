/*
 * Connects UserDetailActivity's fields and its two onViewClicked overloads to its layout views
 * through ButterKnife. The income row passes the clicked view to onViewClicked(View), and the OK
 * button calls the no-argument onViewClicked(). Both go through debouncing listeners that drop a
 * repeat click arriving before the previous one is handled. unbind clears the fields and listeners
 * and may be called only once.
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

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  /**
   * Kept only so unbind can detach the listener; the OK button has no matching field on the
   * activity.
   */
  private View viewOk;

  private View viewIncome;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etOccupation = Utils.findRequiredViewAsType(source, R.id.et_occupation, "field 'etOccupation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ff_income, "field 'ffIncome' and method 'onViewClicked'");
    target.ffIncome = Utils.castView(view, R.id.ff_income, "field 'ffIncome'", FrameLayout.class);
    viewIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    // Looked up only for its click, so no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewOk = view;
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
    UserDetailActivity target = this.target;
    // A repeated unbind throws; target is nulled before the activity's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etOccupation = null;
    target.ffIncome = null;
    target.tvIncome = null;

    viewIncome.setOnClickListener(null);
    viewIncome = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
