/*
 * Gives BaseListAdapter the comment row layout and a holder whose bind does nothing, so every row
 * shows the inflated layout unchanged, whatever GoodsComment sits at that position.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.view.View;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.GoodsComment;

/**
 * GoodsComment carries no fields, so the row is static.
 */
public class GoodsCommentAdapter extends BaseListAdapter<GoodsComment> {
    public GoodsCommentAdapter(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.list_item_goods_comment;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {
        ViewHolder(View view) {
            super(view);
        }

        @Override
        void bind(int position) {
        }
    }
}
