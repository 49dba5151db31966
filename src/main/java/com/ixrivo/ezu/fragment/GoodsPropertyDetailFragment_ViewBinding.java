/*
 * Binds the ListView that GoodsPropertyDetailFragment fills with attributes. The constructor
 * throws if the layout has no listView id, and unbind nulls the field again.
 */
package com.ixrivo.ezu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class GoodsPropertyDetailFragment_ViewBinding implements Unbinder {
  private GoodsPropertyDetailFragment target;

  @UiThread
  public GoodsPropertyDetailFragment_ViewBinding(GoodsPropertyDetailFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPropertyDetailFragment target = this.target;
    // Clearing target before nulling the field makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
