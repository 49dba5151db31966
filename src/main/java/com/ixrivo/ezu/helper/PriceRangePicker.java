/*
 * Shows a single non-cyclic wheel of fixed price brackets in a dialog and reports the bracket at
 * the wheel's current position when confirm is tapped. The brackets live in one list shared by the
 * picker and its inner adapter, so wheel indices and list indices are the same. show must run
 * before selectRange, because show assigns the wheel that selectRange moves.
 */
package com.ixrivo.ezu.helper;

import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.ixrivo.ezu.R;
import com.sylatix.module.common.dialog.DialogHandle;

import java.util.ArrayList;
import java.util.List;

public class PriceRangePicker {

    public interface PriceRangeListener {
        void onRangeSelected(PriceRange priceRange);
    }

    /**
     * A bracket from min to max; in the label, min 0 means no lower bound and Integer.MAX_VALUE
     * means no upper bound.
     */
    public static class PriceRange {
        private int min;
        private int max;

        public PriceRange(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        @Override
        public String toString() {
            // (0, 0) is tested first so that it yields an empty label instead of falling into the
            // no-lower-bound case. Examples: (0, 2000) gives "2000元以下", (50000, Integer.MAX_VALUE)
            // gives "50000元以上", and (2000, 4000) gives "2000元-4000元".
            if (getMin() == 0 && getMax() == 0) {
                return "";
            }
            if (getMin() == 0) {
                return String.format("%s元以下", getMax());
            }
            if (getMax() == Integer.MAX_VALUE) {
                return String.format("%s元以上", getMin());
            }
            return String.format("%s元-%s元", getMin(), getMax());
        }
    }

    private WheelView wheelView;
    private PriceRangeListener listener;
    private List<PriceRange> ranges;

    public PriceRangePicker(PriceRangeListener listener) {
        this.listener = listener;
        ranges = new ArrayList<>();
        // The brackets are contiguous, with each max equal to the next min, so a boundary such as
        // 2000 belongs to two brackets; the order here fixes the wheel positions.
        ranges.add(new PriceRange(0, 2000));
        ranges.add(new PriceRange(2000, 4000));
        ranges.add(new PriceRange(4000, 6000));
        ranges.add(new PriceRange(6000, 10000));
        ranges.add(new PriceRange(10000, 15000));
        ranges.add(new PriceRange(15000, 20000));
        ranges.add(new PriceRange(20000, 50000));
        ranges.add(new PriceRange(50000, Integer.MAX_VALUE));
    }

    /**
     * Matches both bounds exactly; a pair not in the list, such as (0, 0), leaves the wheel where
     * it was.
     */
    public void selectRange(int min, int max) {
        for (int i = 0; i < ranges.size(); i++) {
            PriceRange priceRange = ranges.get(i);
            if (priceRange.getMin() == min && priceRange.getMax() == max) {
                wheelView.setCurrentItem(i);
                break;
            }
        }
    }

    public void show(DialogHandle dialogHandle, View root) {
        wheelView = root.findViewById(R.id.wheelView);
        wheelView.setCyclic(false);
        WheelAdapter adapter = new PriceRangeAdapter();
        wheelView.setAdapter(adapter);
        View confirmTextView = root.findViewById(R.id.tv_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                if (listener != null) {
                    // The wheel's index maps straight into ranges, since the adapter serves that
                    // same list.
                    listener.onRangeSelected(ranges.get(wheelView.getCurrentItem()));
                }
            }
        });
        wheelView.setAdapter(adapter);
        View cancelTextView = root.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
            }
        });
    }

    /**
     * getItem returns the PriceRange itself, so its toString supplies the label the wheel draws.
     */
    private class PriceRangeAdapter implements WheelAdapter {

        @Override
        public int getItemsCount() {
            return ranges.size();
        }

        public int indexOfRange(PriceRange priceRange) {
            // PriceRange does not override equals, so only the very objects held in ranges are
            // found; a new PriceRange with the same bounds gives -1.
            return ranges.indexOf(priceRange);
        }

        @Override
        public int indexOf(Object o) {
            return indexOfRange((PriceRange) o);
        }

        @Override
        public Object getItem(int index) {
            return rangeAt(index);
        }

        public PriceRange rangeAt(int index) {
            return ranges.get(index);
        }

    }

}
