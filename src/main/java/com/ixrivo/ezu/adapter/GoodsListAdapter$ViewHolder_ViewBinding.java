/*
 * Attaches the logo, name, price and tag container of one goods row to
 * GoodsListAdapter.ViewHolder. The constructor fills them, and unbind may clear them only once.
 */
package com.ixrivo.ezu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.view.TinyTextView;

public class GoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsListAdapter.ViewHolder holder;

  @UiThread
  public GoodsListAdapter$ViewHolder_ViewBinding(GoodsListAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Lookups throw when an id is missing or the view is not the declared ImageView, TinyTextView
    // or LinearLayout.
    holder.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TinyTextView.class);
    holder.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TinyTextView.class);
    holder.llTagList = Utils.findRequiredViewAsType(source, R.id.ll_tag_list, "field 'llTagList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if already cleared. Otherwise it detaches the holder from the row's views.
    GoodsListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivLogo = null;
    holder.tvName = null;
    holder.tvPrice = null;
    holder.llTagList = null;
  }
}
