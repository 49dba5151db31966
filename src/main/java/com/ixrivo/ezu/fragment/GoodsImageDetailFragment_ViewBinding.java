/*
 * Binds the one LinearLayout that GoodsImageDetailFragment fills with pictures. The constructor
 * throws if the layout has no ll_images view, and unbind nulls the field again.
 */
package com.ixrivo.ezu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class GoodsImageDetailFragment_ViewBinding implements Unbinder {
  private GoodsImageDetailFragment target;

  @UiThread
  public GoodsImageDetailFragment_ViewBinding(GoodsImageDetailFragment target, View source) {
    this.target = target;

    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsImageDetailFragment target = this.target;
    // Because target is cleared just below, any second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImages = null;
  }
}
