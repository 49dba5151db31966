/*
 * Attaches the views of one address row to the fields of AddressListAdapter.ViewHolder, and
 * detaches them again on unbind. The constructor fills all five fields from the row view. unbind
 * may be called only once per binding.
 */
package com.ixrivo.ezu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class AddressListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressListAdapter.ViewHolder holder;

  @UiThread
  public AddressListAdapter$ViewHolder_ViewBinding(AddressListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the id is missing from the row or the view there is not a TextView.
    // Note that tvAddress is bound to the tv_region view.
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    holder.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvAddress'", TextView.class);
    holder.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    holder.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds holder already null and throws. Otherwise the fields are cleared so the
    // holder stops referring to the row's views.
    AddressListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvName = null;
    holder.tvPhone = null;
    holder.tvAddress = null;
    holder.tvEdit = null;
    holder.tvDelete = null;
  }
}
