/*
 * Fills each order row with its number, status remark, picture, goods name, joined specifications
 * and note, then rebuilds a strip of operation buttons from the order's operation list.
 * BaseListAdapter inflates list_item_order and hands the view to ViewHolder. The constructor looks
 * up the child views once, and bind redraws them for each position. Every button's tap goes to the
 * one listener set on the adapter, together with the order and the id of that button's operation.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Order;
import com.ixrivo.ezu.http.dataobject.response.OperationListBean;
import com.ixrivo.ezu.util.DensityUtils;

import java.util.List;

/**
 * One row per order, with one button per operation; a button tap passes that operation's id.
 * The buttons are not focusable, so the row's own item click still works.
 */
public class OrderListAdapter extends BaseListAdapter<Order> {
    private OnOrderClickListener listener;

    public OrderListAdapter(Context context) {
        super(context);
    }

    public interface OnOrderClickListener {
        void onOrderClick(Order order, int operationId);
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    int getLayoutId() {
        return R.layout.list_item_order;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvSn;
        TextView tvStatus;
        ImageView ivLogo;
        TextView tvName;
        TextView tvSpec;
        TextView tvNote;
        LinearLayout llOperation;

        ViewHolder(View view) {
            super(view);
            tvSn = view.findViewById(R.id.tv_sn);
            tvStatus = view.findViewById(R.id.tv_status);
            ivLogo = view.findViewById(R.id.iv_logo);
            tvName = view.findViewById(R.id.tv_name);
            tvSpec = view.findViewById(R.id.tv_spec);
            tvNote = view.findViewById(R.id.tv_note);
            llOperation = view.findViewById(R.id.ll_operation);
        }

        @Override
        void bind(int position) {
            final Order order = getItem(position);
            // The order number is shown after a fixed label prefix; a null order number is
            // formatted as the text "null".
            tvSn.setText(String.format("订单号：%s", order.getOrderSn()));
            tvStatus.setText(order.getOrderRemark());
            Glide.with(getContext()).load(order.getPicUrl()).into(ivLogo);
            tvName.setText(order.getGoodsName());
            List<String> specs = order.getSpecifications();
            // A null specification list shows as empty text; a list such as ["red", "64G"] shows
            // as "red 64G".
            tvSpec.setText(specs == null ? "" : TextUtils.join(" ", specs));
            tvNote.setText(order.getNote());

            // Cleared first because bind can run again on the same holder; without this, buttons
            // from an earlier bind would stay next to the new ones.
            llOperation.removeAllViews();
            List<OperationListBean> operations = order.getOperationList();
            // A null operation list leaves the strip empty. Otherwise one button is added per
            // operation, in list order, and each one is told its index and the total count.
            if (operations != null) {
                for (int i = 0; i < operations.size(); i++) {
                    llOperation.addView(createOperationButton(order, i, operations.size(), operations.get(i)));
                }
            }
        }

        /**
         * Styled like OrderDetailActivity's buttons: the last one outlined, the others filled.
         */
        private View createOperationButton(final Order order, int index, int count, final OperationListBean operation) {
            // Builds each button as a plain TextView with 11sp text and 8dp by 7dp padding,
            // converted to pixels by DensityUtils.
            TextView textView = new TextView(getContext());
            textView.setText(operation.getRemark());
            textView.setTextSize(11);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DensityUtils.dpToPx(8), DensityUtils.dpToPx(7), DensityUtils.dpToPx(8), DensityUtils.dpToPx(7));
            // Only the last button is outlined: with three operations, index 2 gets the gray
            // stroke, and indices 0 and 1 get the primary fill with white text.
            if (index == count - 1) {
                textView.setTextColor(Color.parseColor("#4A4A4A"));
                textView.setBackgroundResource(R.drawable.bg_btn_gray_stroke);
            } else {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.bg_btn_primary_small);
            }
            textView.setFocusable(false);
            // order and operation are final captures, so each button reports its own order and
            // operation id even after the holder is bound again. The listener is read at tap time.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOrderClick(order, operation.getId());
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 16dp left margin applies only from the second button on, so the gaps go between
            // the buttons and the first one sits at the start of the strip.
            if (index > 0) {
                layoutParams.leftMargin = DensityUtils.dpToPx(16);
            }
            textView.setLayoutParams(layoutParams);
            return textView;
        }
    }
}
