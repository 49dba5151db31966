/*
 * Attaches the name and value views of one attribute row to AttributeListAdapter.ViewHolder, and
 * clears them on unbind. unbind may run only once per binding.
 */
package com.ixrivo.ezu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class AttributeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttributeListAdapter.ViewHolder holder;

  @UiThread
  public AttributeListAdapter$ViewHolder_ViewBinding(AttributeListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent or not a TextView, so a broken row layout fails when
    // the holder is built.
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if the bindings were already cleared; otherwise it removes the holder's references to
    // its views.
    AttributeListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvName = null;
    holder.tvValue = null;
  }
}
