/*
 * Tracks swipe state for SwipeLayouts inside RecyclerView items, where a single bind call has to
 * handle both fresh and recycled views. bindView() finds the layout by getSwipeLayoutId(position)
 * and checks its tag under that same id. With no tag it attaches a new SwipeMemory,
 * OnLayoutListener and ValueBox and registers the layout in mShownLayouts. With a tag it only
 * repoints the existing objects to the new position.
 */
package com.daimajia.swipe.implments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

public class SwipeItemRecyclerMangerImpl extends SwipeItemMangerImpl {
    /**
     * RecyclerView variant: initialize() and updateConvertView() do nothing, and bindView() both attaches and rebinds.
     */
    protected RecyclerView.Adapter mAdapter;
    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
        super(adapter);
        this.mAdapter = adapter;
    }

    @Override
    public void initialize(View convertView, int position) {
    }

    @Override
    public void updateConvertView(View convertView, int position) {
    }

    @Override
    public void bindView(View convertView, int position) {
        int resId = getSwipeLayoutId(position);

        // Allocated on every bind but used only when the tag is empty; on a recycled view it is
        // dropped.
        OnLayoutListener itemListener = new OnLayoutListener(position);
        SwipeLayout swipeLayout = convertView.findViewById(resId);

        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        // A null tag means this layout is new. Otherwise it is a recycled view, and its existing
        // listeners are reused instead of new ones being attached on every bind.
        if(swipeLayout.getTag(resId) == null) {
            SwipeMemory swipeMemory = new SwipeMemory(position);
            swipeLayout.addSwipeListener(swipeMemory);
            swipeLayout.addOnLayoutListener(itemListener);
            swipeLayout.setTag(resId, new ValueBox(position, swipeMemory, itemListener));
            // Added only on a view's first bind, so mShownLayouts holds each layout once however
            // often it is rebound.
            mShownLayouts.add(swipeLayout);
        } else {
            ValueBox viewHolder = (ValueBox) swipeLayout.getTag(resId);
            viewHolder.swipeMemory.setPosition(position);
            viewHolder.onLayoutListener.setPosition(position);
            // The holder must follow the current position, or swipe events would report the
            // previous item.
            viewHolder.position = position;
        }
    }
}
