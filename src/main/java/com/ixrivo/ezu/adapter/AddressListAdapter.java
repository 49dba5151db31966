/*
 * Lists saved addresses using the list_item_address layout. BaseListAdapter asks this class for
 * the layout and a ViewHolder, then calls bind for each position. Each row shows name, phone and
 * address, and its edit and delete labels report the row's Address to a single
 * OnAddressActionListener that can be set at any time.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Address;

public class AddressListAdapter extends BaseListAdapter<Address> {
    /**
     * Read when a label is clicked, not when a row is bound, so a listener set after the rows are
     * shown still gets the clicks.
     */
    private OnAddressActionListener listener;

    public AddressListAdapter(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.list_item_address;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends BaseViewHolder {
        /**
         * Bound by ButterKnife.bind in the constructor. tvAddress takes the view with id
         * tv_region.
         */
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_region)
        TextView tvAddress;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        void bind(int position) {
            // A null item is skipped, so that row keeps whatever text and handlers it last had.
            final Address address = getItem(position);
            if (address != null) {
                tvName.setText(address.getName());
                tvPhone.setText(address.getMobile());
                tvAddress.setText(address.getAddress());
                // A new handler is set on each bind, so a reused row always reports the address it
                // currently shows. Clicks are dropped while no listener is set.
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onEdit(address);
                        }
                    }
                });
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDelete(address);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the Address of the row whose edit or delete label was tapped.
     */
    public interface OnAddressActionListener {
        void onEdit(Address address);

        void onDelete(Address address);
    }
}
