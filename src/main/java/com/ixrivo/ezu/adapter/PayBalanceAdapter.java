/*
 * Tracks which instalment items are checked in one set shared by all rows. Each row draws its
 * checkbox from that set, and tapping the row flips the item's membership. setData resets both the
 * list and the selection, and setAllChecked replaces the whole selection and redraws.
 * getSelectedItems walks the list, so the items it returns follow list order rather than set
 * order.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.http.dataobject.response.PayBalance;
import com.sylatix.module.common.util.NumberFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checkable plan items. Every change of the selection, by a row tap or setAllChecked, reports the
 * current selection (in list order) to the listener.
 */
public class PayBalanceAdapter extends BaseListAdapter<PayBalance> {
    /**
     * Membership relies on PayBalance's equals and hashCode, so items that are equal to each other
     * count as one selection.
     */
    private Set<PayBalance> selected = new HashSet<>();
    private OnSelectionChangedListener listener;

    public PayBalanceAdapter(Context context) {
        super(context);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<PayBalance> selectedItems);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the selection together with the data, so checks from the old items cannot carry over.
     * Unlike setAllChecked, this does not call notifySelectionChanged.
     */
    public void setData(List<PayBalance> data) {
        clear();
        selected.clear();
        addItems(data);
    }

    public List<PayBalance> getSelectedItems() {
        List<PayBalance> result = new ArrayList<>();
        // Walking the list rather than the set gives list order and leaves out any selected entry
        // that is no longer in the list.
        for (PayBalance item : getItems()) {
            if (selected.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public void setAllChecked(boolean checked) {
        selected.clear();
        if (checked) {
            selected.addAll(getItems());
        }
        // A full redraw is needed because the checkboxes of visible rows change without being
        // tapped. Listeners are notified after the set is final.
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            listener.onSelectionChanged(getSelectedItems());
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.list_item_pay_balance;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        CheckBox cbSelect;
        TextView tvPeriod;
        TextView tvAmount;
        PayBalance item;

        ViewHolder(View view) {
            super(view);
            cbSelect = view.findViewById(R.id.cb_select);
            tvPeriod = view.findViewById(R.id.tv_period);
            tvAmount = view.findViewById(R.id.tv_amount);
            view.setOnClickListener(this);
        }

        @Override
        void bind(int position) {
            // The bound item is stored on the holder so that onClick toggles the item this row
            // currently shows.
            item = getItem(position);
            tvPeriod.setText(String.format("第%s期", item.getPeriod()));
            tvAmount.setText(String.format("￥%s", NumberFormatter.formatTwoDecimals(item.getActualRepayAmount())));
            cbSelect.setChecked(selected.contains(item));
        }

        @Override
        public void onClick(View v) {
            // remove returns false when the item was not selected, so a tap toggles it: a selected
            // item is removed and an unselected one is added.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            // Only this row's checkbox is updated; the other rows are unaffected, so no full
            // redraw is needed.
            cbSelect.setChecked(selected.contains(item));
            notifySelectionChanged();
        }
    }
}
