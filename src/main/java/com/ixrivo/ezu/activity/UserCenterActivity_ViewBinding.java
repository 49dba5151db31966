/*
 * Wires UserCenterActivity's view fields and its click handler to its layout through ButterKnife.
 * The constructor looks up each required view under a root view and casts it to the field's type.
 * For the three rows it also installs a debouncing listener that passes the clicked view to
 * onViewClicked, which switches on the id. unbind undoes all of this exactly once, nulling the
 * fields and detaching the listeners.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private UserCenterActivity target;

  /**
   * Row views are kept here only so unbind can remove their click listeners.
   */
  private View viewAddressList;

  private View viewUserDetail;

  private View viewUserInfo;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.fl_user_info, "field 'flUserInfo' and method 'onViewClicked'");
    target.flUserInfo = Utils.castView(view, R.id.fl_user_info, "field 'flUserInfo'", FrameLayout.class);
    viewUserInfo = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_detail, "field 'flUserDetail' and method 'onViewClicked'");
    target.flUserDetail = Utils.castView(view, R.id.fl_user_detail, "field 'flUserDetail'", FrameLayout.class);
    viewUserDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_address_list, "field 'flAddressList' and method 'onViewClicked'");
    target.flAddressList = Utils.castView(view, R.id.fl_address_list, "field 'flAddressList'", FrameLayout.class);
    viewAddressList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoNotCompleted = Utils.findRequiredViewAsType(source, R.id.tv_info_not_completed, "field 'tvInfoNotCompleted'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second call fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flUserInfo = null;
    target.flUserDetail = null;
    target.flAddressList = null;
    target.tvInfoNotCompleted = null;

    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewUserDetail.setOnClickListener(null);
    viewUserDetail = null;
    viewAddressList.setOnClickListener(null);
    viewAddressList = null;
  }
}
