/*
 * Lists goods with a picture, name, two-decimal rent price and a row of small tag labels, using
 * list_item_goods. BaseListAdapter creates holders and calls bind per position. bind rebuilds the
 * tag row from scratch every time.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Goods;
import com.ixrivo.ezu.util.DensityUtils;
import com.sylatix.module.common.util.NumberFormatter;
import com.sylatix.module.common.view.TinyTextView;

import java.util.List;

public class GoodsListAdapter extends BaseListAdapter<Goods> {
    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.list_item_goods;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TinyTextView tvName;
        @BindView(R.id.tv_price)
        TinyTextView tvPrice;
        @BindView(R.id.ll_tag_list)
        LinearLayout llTagList;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        void bind(int position) {
            Goods goods = getItem(position);
            // Glide loads the picture from the item's address. The price is formatted to two
            // decimals by NumberFormatter.
            Glide.with(getContext()).load(goods.getPicUrl()).into(ivLogo);
            tvName.setText(goods.getName());
            tvPrice.setText(NumberFormatter.formatTwoDecimals(goods.getRentPrice()));
            // Rows are reused, so the previous item's tags are removed before the new ones are
            // added.
            llTagList.removeAllViews();
            List<String> tagList = goods.getTagList();
            // A null tag list leaves the tag row empty. An empty list does the same through the
            // loop.
            if (tagList != null) {
                // 标签背景颜色交替显示
                for (int i = 0; i < tagList.size(); i++) {
                    String tag = tagList.get(i);
                    TextView view = new TextView(getContext());
                    // Padding of 3 dp, converted to pixels through DensityUtils.dpToPx. Text size
                    // 9 is in scaled pixels, the default unit of setTextSize.
                    int padding = DensityUtils.dpToPx(3.0F);
                    view.setPadding(padding, padding, padding, padding);
                    view.setText(tag);
                    view.setTextSize(9F);
                    // Backgrounds alternate by index. For three tags, indices 0 and 2 get the
                    // first colour and index 1 gets the second.
                    view.setBackgroundColor(Color.parseColor(i % 2 == 0 ? "#FF7001" : "#999999"));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only tags after the first get a 5 dp left margin, so the first tag sits
                    // flush with the row's start.
                    if (i > 0) {
                        layoutParams.leftMargin = DensityUtils.dpToPx(5.0F);
                    }
                    view.setLayoutParams(layoutParams);
                    llTagList.addView(view);
                }
            }
        }
    }
}
