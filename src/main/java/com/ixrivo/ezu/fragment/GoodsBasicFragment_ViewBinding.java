/*
 * Binder that ButterKnife.bind attaches to a GoodsBasicFragment. The constructor looks up each
 * required view in the inflated root by id, casts it to the field's type and assigns it, then
 * wires the arrow click to onViewClicked. unbind reverses this once, clearing the fields and the
 * click listener; a second unbind throws.
 */
package com.ixrivo.ezu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.view.IndicatorView;
import com.sylatix.module.common.view.TinyTextView;

public class GoodsBasicFragment_ViewBinding implements Unbinder {
  private GoodsBasicFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the same view it was set on.
   */
  private View viewIvMore;

  @UiThread
  public GoodsBasicFragment_ViewBinding(final GoodsBasicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field description appears in the error message.
    target.apGoodsPic = Utils.findRequiredViewAsType(source, R.id.ap_goods_pic, "field 'apGoodsPic'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TinyTextView.class);
    target.tvWorthPrice = Utils.findRequiredViewAsType(source, R.id.tv_worth_price, "field 'tvWorthPrice'", TinyTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    // A debounced listener drops rapid repeat taps, so a quick double tap cannot open and close
    // the section at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsBasicFragment target = this.target;
    // target is checked and nulled before the fields are cleared, so a repeated unbind fails fast
    // instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apGoodsPic = null;
    target.indicatorView = null;
    target.tvPrice = null;
    target.tvWorthPrice = null;
    target.tvName = null;
    target.ivMore = null;
    target.llMore = null;

    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
