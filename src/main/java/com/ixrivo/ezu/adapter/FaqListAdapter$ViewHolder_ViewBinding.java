/*
 * Attaches the question, title area, answer, card and collapsible content views of one FAQ row to
 * FaqListAdapter.ViewHolder. The constructor fills the fields from the row, and unbind clears them
 * once.
 */
package com.ixrivo.ezu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;

public class FaqListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaqListAdapter.ViewHolder holder;

  @UiThread
  public FaqListAdapter$ViewHolder_ViewBinding(FaqListAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each required lookup throws on a missing id or a type mismatch. That includes cardView,
    // which must be a CardView.
    holder.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    holder.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    holder.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    holder.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    holder.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws. Otherwise every bound view reference is set to null.
    FaqListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvQuestion = null;
    holder.flTitle = null;
    holder.tvAnswer = null;
    holder.cardView = null;
    holder.llContent = null;
  }
}
