/*
 * Lists favourite goods in rows that can be swiped open to show a delete button. Each ViewHolder
 * listens to its own SwipeLayout, and the adapter-wide swipeLayouts list records which rows are
 * open, so starting to open one row closes the others. Taps on the row surface go to the
 * item-click listener, and taps on delete close the row and go to the delete listener. Both
 * listeners are read at tap time.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.http.dataobject.response.CollectEntity;
import com.sylatix.module.common.util.NumberFormatter;
import com.sylatix.module.common.view.TinyTextView;

import java.util.ArrayList;
import java.util.List;

public class CollectListAdapter extends BaseListAdapter<CollectEntity> {
    /**
     * Holds the rows currently swiped open. onOpen adds a row and onClose removes it.
     */
    private List<SwipeLayout> swipeLayouts = new ArrayList<>();
    private CollectListAdapter.OnDeleteListener deleteListener;
    private CollectListAdapter.OnItemClickListener itemClickListener;

    public CollectListAdapter(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.list_item_collect;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public interface OnDeleteListener {
        void onDelete(CollectEntity collectEntity);
    }

    public interface OnItemClickListener {
        void onItemClick(CollectEntity item);
    }

    /**
     * 设置删除事件
     */
    public void setDeleteListener(CollectListAdapter.OnDeleteListener listener) {
        deleteListener = listener;
    }

    public void setItemClickListener(CollectListAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Empties the open-row list and drops it.
     */
    public void release() {
        swipeLayouts.clear();
        swipeLayouts = null;
    }

    public CollectListAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    class ViewHolder extends BaseViewHolder implements SwipeLayout.SwipeListener, View.OnClickListener {
        CollectEntity collectEntity;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TinyTextView tvName;
        @BindView(R.id.tv_price)
        TinyTextView tvPrice;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.btn_delete)
        Button btnDelete;

        /**
         * The holder is both the swipe listener and the click handler for the surface and the
         * delete button. onClick tells the two apart by comparing the clicked view.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            swipeLayout.addSwipeListener(this);
            swipeLayout.getSurfaceView().setOnClickListener(this);
            btnDelete.setOnClickListener(this);
        }

        @Override
        void bind(int position) {
            // Kept in a field because the click handlers must report whichever entity this reused
            // row shows at tap time.
            collectEntity = getItem(position);
            CollectEntity.GoodsSimpleRespDTOBean dtoBean = collectEntity.getGoodsSimpleRespDTO();
            // The logo is fetched by Glide from the entity's picture address. The rent price is
            // shown with two decimals by NumberFormatter.
            Glide.with(getContext()).load(dtoBean.getPicUrl()).into(ivLogo);
            tvName.setText(dtoBean.getName());
            tvPrice.setText(NumberFormatter.formatTwoDecimals(dtoBean.getRentPrice()));
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // 关闭其他已展开的条目
            for (SwipeLayout openLayout : swipeLayouts) {
                if (openLayout != layout)
                    openLayout.close(true);
            }
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float vx, float vy) {

        }

        @Override
        public void onUpdate(SwipeLayout layout, int left, int top) {

        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // Recorded only once fully open, so a row that starts opening and then springs back is
            // never tracked.
            swipeLayouts.add(layout);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        @Override
        public void onClose(SwipeLayout layout) {
            swipeLayouts.remove(layout);
        }

        @Override
        public void onClick(View view) {
            if (view == btnDelete) {
                swipeLayout.close(true);
                if (collectEntity != null && deleteListener != null) {
                    deleteListener.onDelete(collectEntity);
                }
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(collectEntity);
            }
        }
    }
}
