package com.daimajia.swipe.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

public class c extends b {
    /**
     * RecyclerView variant: a() and b() do nothing, and c() both attaches and rebinds.
     */
    protected RecyclerView.Adapter a;
    public c(RecyclerView.Adapter adapter) {
        super(adapter);
        this.a = adapter;
    }

    @Override
    public void a(View convertView, int position) {
    }

    @Override
    public void b(View convertView, int position) {
    }

    @Override
    public void c(View convertView, int position) {
        int resId = d(position);

        b.a_2 itemListener = new b.a_2(position);
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(resId);

        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        // A null tag means this layout is new. Otherwise it is a recycled view, and its existing
        // listeners are reused instead of new ones being attached on every bind.
        if(swipeLayout.getTag(resId) == null) {
            b.b_2 swipeMemory = new b.b_2(position);
            swipeLayout.a(swipeMemory);
            swipeLayout.a(itemListener);
            swipeLayout.setTag(resId, new b.c(position, swipeMemory, itemListener));
            e.add(swipeLayout);
        } else {
            b.c viewHolder = (b.c) swipeLayout.getTag(resId);
            viewHolder.b.a(position);
            viewHolder.a.a(position);
            // The holder must follow the current position, or swipe events would report the
            // previous item.
            viewHolder.c = position;
        }
    }
}
