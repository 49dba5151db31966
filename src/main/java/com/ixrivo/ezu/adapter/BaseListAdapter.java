/*
 * Subclasses supply a row layout through getLayoutId() and a holder through createViewHolder().
 * getView() calls both only for a fresh row; otherwise it recovers the holder from the recycled
 * view's tag. It then always calls bind(position).
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a live item list; each row is bound through a BaseViewHolder kept as the
 * row's tag. The item methods do not notify; callers call notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Never null; getItems returns this same list, so outside edits change what the adapter shows.
     */
    private List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    abstract int getLayoutId();

    abstract BaseViewHolder createViewHolder(View view);

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public void addItems(List<T> list) {
        if (list != null) {
            // Appends rather than replaces, and a null list is ignored; call clear() first to
            // reset.
            items.addAll(list);
        }
    }

    public void clear() {
        items.clear();
    }

    public void removeItem(T item) {
        // Removes the first item equal by equals(); an absent item is ignored.
        items.remove(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Assumes every recycled view came from this adapter; a view with another tag throws
            // ClassCastException.
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    /**
     * Non-static inner class, so each holder can reach the enclosing adapter's items and context.
     */
    abstract class BaseViewHolder {
        BaseViewHolder(View view) {
        }

        abstract void bind(int position);
    }
}
