/*
 * Shows a goods item's attributes as name–value rows, using the list_item_attribute layout.
 * BaseListAdapter requests a holder through createViewHolder, which goes through newViewHolder.
 * bind then writes the attribute name and value for each position.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.GoodsDetail;

public class AttributeListAdapter extends BaseListAdapter<GoodsDetail.AttributeListBean> {

    public AttributeListAdapter(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.list_item_attribute;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        // Creation is routed through newViewHolder, a package-visible hook that returns the
        // concrete ViewHolder type.
        return newViewHolder(view);
    }

    ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_value)
        TextView tvValue;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        void bind(int position) {
            // There is no null check here, unlike in the address adapter, so every position must
            // hold an attribute.
            GoodsDetail.AttributeListBean attribute = getItem(position);
            tvName.setText(attribute.getAttribute());
            tvValue.setText(attribute.getValue());
        }
    }
}
