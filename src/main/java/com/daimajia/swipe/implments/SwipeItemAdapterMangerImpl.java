/*
 * Attaches swipe tracking to the SwipeLayout inside each BaseAdapter row. initialize() must run
 * first on a given row view: it finds the layout by the id from getSwipeLayoutId(position), adds a
 * SwipeMemory and an OnLayoutListener bound to that position, stores both in a ValueBox tag and
 * registers the layout in mShownLayouts. updateConvertView() only moves those stored objects to a
 * new position, so listeners are never stacked on a reused view. bindView() is unused in this
 * variant.
 */
package com.daimajia.swipe.implments;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * 用于BaseAdapter列表的滑动布局辅助类
 */
public class SwipeItemAdapterMangerImpl extends SwipeItemMangerImpl {


    /**
     * Adapter whose item views get their SwipeLayout listeners and holder attached and rebound by
     * position.
     */
    protected BaseAdapter mAdapter;

    public SwipeItemAdapterMangerImpl(BaseAdapter adapter) {
        super(adapter);
        this.mAdapter = adapter;
    }


    @Override
    public void initialize(View convertView, int position) {
        // The layout is looked up by the id from getSwipeLayoutId(position), and that same id is the tag key, so
        // initialize() and updateConvertView() must agree on it.
        int resId = getSwipeLayoutId(position);
        // The listener carries the row position so layout callbacks can be mapped back to this
        // item; updateConvertView() later changes it through setPosition.
        OnLayoutListener itemListener = new OnLayoutListener(position);

        SwipeLayout swipeLayout = convertView.findViewById(resId);

        // Fails fast with IllegalStateException rather than returning a row that has no swipe
        // tracking.
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        SwipeMemory swipeMemory = new SwipeMemory(position);
        swipeLayout.addSwipeListener(swipeMemory);
        swipeLayout.addOnLayoutListener(itemListener);
        // Keying the holder by resId lets updateConvertView() find these listeners again when this view is reused.
        swipeLayout.setTag(resId, new ValueBox(position, swipeMemory, itemListener));
        // Registered only here, not on reuse, so each layout enters the shared mShownLayouts
        // collection once.
        mShownLayouts.add(swipeLayout);

    }

    @Override
    public void updateConvertView(View convertView, int position) {

        int resId = getSwipeLayoutId(position);
        SwipeLayout swipeLayout = convertView.findViewById(resId);

        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        // Precondition: initialize() must already have run on this view, or the tag is null and this
        // throws.
        ValueBox viewHolder = (ValueBox) swipeLayout.getTag(resId);
        // All three must change together, because the SwipeMemory, the layout listener and the box
        // each keep their own copy of the position.
        viewHolder.swipeMemory.setPosition(position);
        viewHolder.onLayoutListener.setPosition(position);
        viewHolder.position = position;

    }

    /**
     * Rows are fully handled by initialize() and updateConvertView(), so this hook stays empty.
     */
    @Override
    public void bindView(View convertView, int position) {
    }
}
