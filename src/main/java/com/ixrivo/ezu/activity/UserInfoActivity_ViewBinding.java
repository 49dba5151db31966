/*
 * Links UserInfoActivity's view fields and its row click handler to its layout through
 * ButterKnife. Each of the three rows is found, cast, stored on the activity and given a
 * debouncing listener. That listener passes the clicked view to onViewClicked, which switches on
 * the view's id. The name, gender and avatar views are bound as fields only, and unbind undoes
 * everything once.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Row views are held only so unbind can detach their listeners.
   */
  private View viewHead;

  private View viewNickname;

  private View viewSex;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ff_head, "field 'ffHead' and method 'onViewClicked'");
    target.ffHead = Utils.castView(view, R.id.ff_head, "field 'ffHead'", FrameLayout.class);
    viewHead = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap opens one sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_nickname, "field 'ffNickname' and method 'onViewClicked'");
    target.ffNickname = Utils.castView(view, R.id.ff_nickname, "field 'ffNickname'", FrameLayout.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_sex, "field 'ffSex' and method 'onViewClicked'");
    target.ffSex = Utils.castView(view, R.id.ff_sex, "field 'ffSex'", FrameLayout.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers go through findRequiredViewAsType, which finds and casts them
    // in one call and throws if either step fails.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws; the fields are then nulled so the activity drops its view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ffHead = null;
    target.ffNickname = null;
    target.ffSex = null;
    target.tvName = null;
    target.tvSex = null;
    target.ivAvatar = null;

    viewHead.setOnClickListener(null);
    viewHead = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
  }
}
