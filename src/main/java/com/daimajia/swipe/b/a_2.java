package com.daimajia.swipe.b;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * 用于BaseAdapter列表的滑动布局辅助类
 */
public class a_2 extends b {


    /**
     * Adapter whose item views get their SwipeLayout listeners and holder attached and rebound by
     * position.
     */
    protected BaseAdapter a;

    public a_2(BaseAdapter adapter) {
        super(adapter);
        this.a = adapter;
    }


    @Override
    public void a(View convertView, int position) {
        // The layout is looked up by the id from d(position), and that same id is the tag key, so
        // a() and b() must agree on it.
        int resId = d(position);
        b.a_2 itemListener = new b.a_2(position);

        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(resId);

        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        b.b_2 swipeMemory = new b.b_2(position);
        swipeLayout.a(swipeMemory);
        swipeLayout.a(itemListener);
        // Keying the holder by resId lets b() find these listeners again when this view is reused.
        swipeLayout.setTag(resId, new b.c(position, swipeMemory, itemListener));
        e.add(swipeLayout);

    }

    @Override
    public void b(View convertView, int position) {

        int resId = d(position);
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(resId);

        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        // Precondition: a() must already have run on this view, or the tag is null and this
        // throws.
        b.c viewHolder = (b.c) swipeLayout.getTag(resId);
        viewHolder.b.a(position);
        viewHolder.a.a(position);
        viewHolder.c = position;

    }

    @Override
    public void c(View convertView, int position) {
    }
}
