/*
 * Wires a GoodsDetailFragment to its inflated layout. The constructor finds the tab layout and the
 * two buttons, stores them on the fragment and sends clicks on both buttons to the fragment's
 * single onViewClicked. unbind undoes all of this. The constructor needs the layout to exist
 * already, and unbind may run only once.
 */
package com.ixrivo.ezu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.widget.FragmentTabLayout;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
  private GoodsDetailFragment target;

  /**
   * Kept here so unbind can remove the click listener after it has already nulled the fragment's
   * own button fields.
   */
  private View btnImageView;

  private View btnPropertyView;

  @UiThread
  public GoodsDetailFragment_ViewBinding(final GoodsDetailFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentTabLayout = Utils.findRequiredViewAsType(source, R.id.fragmentTabLayout, "field 'fragmentTabLayout'", FragmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'onViewClicked'");
    target.btnImage = Utils.castView(view, R.id.btn_image, "field 'btnImage'", Button.class);
    btnImageView = view;
    // Both buttons share onViewClicked, so that method must tell them apart by the view's id. The
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_property, "field 'btnProperty' and method 'onViewClicked'");
    target.btnProperty = Utils.castView(view, R.id.btn_property, "field 'btnProperty'", Button.class);
    btnPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same two ids are looked up again, so buttons[0] is the image button and buttons[1] the
    // property button.
    target.buttons = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.btn_image, "field 'buttons'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_property, "field 'buttons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailFragment target = this.target;
    // Clearing target before anything else makes a second call fail here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentTabLayout = null;
    target.btnImage = null;
    target.btnProperty = null;
    target.buttons = null;

    btnImageView.setOnClickListener(null);
    btnImageView = null;
    btnPropertyView.setOnClickListener(null);
    btnPropertyView = null;
  }
}
