/*
 * Attaches the logo, name, price, swipe container and delete button of one favourites row to
 * CollectListAdapter.ViewHolder. The constructor fills the fields, and a single unbind call clears
 * them.
 */
package com.ixrivo.ezu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.ixrivo.ezu.R;
import com.sylatix.module.common.view.TinyTextView;

public class CollectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectListAdapter.ViewHolder holder;

  @UiThread
  public CollectListAdapter$ViewHolder_ViewBinding(CollectListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Name and price must be TinyTextView and the container must be a SwipeLayout; a wrong type or
    // missing id throws here.
    holder.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TinyTextView.class);
    holder.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TinyTextView.class);
    holder.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    holder.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The first one drops every view reference the holder has.
    CollectListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivLogo = null;
    holder.tvName = null;
    holder.tvPrice = null;
    holder.swipeLayout = null;
    holder.btnDelete = null;
  }
}
