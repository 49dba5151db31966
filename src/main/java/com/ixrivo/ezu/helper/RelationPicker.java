/*
 * Shows a non-cyclic wheel of four fixed relationship labels in a dialog and reports the label at
 * the wheel's position on confirm. The labels are one list shared with the inner adapter, so wheel
 * and list indices agree. show must run before selectOption, because selectOption moves the wheel
 * that show assigns.
 */
package com.ixrivo.ezu.helper;

import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.ixrivo.ezu.R;
import com.sylatix.module.common.dialog.DialogHandle;

import java.util.ArrayList;
import java.util.List;

public class RelationPicker {

    public interface OptionListener {
        void onOptionSelected(String option);
    }

    private WheelView wheelView;
    private OptionListener listener;
    private List<String> options;

    public RelationPicker(OptionListener listener) {
        this.listener = listener;
        // The order here sets the wheel positions; the labels mean friend, classmate, family
        // member and colleague.
        options = new ArrayList<>();
        options.add("朋友");
        options.add("同学");
        options.add("家人");
        options.add("同事");
    }

    public void show(DialogHandle dialogHandle, View root) {
        wheelView = root.findViewById(R.id.wheelView);
        wheelView.setCyclic(false);
        WheelAdapter adapter = new OptionAdapter();
        wheelView.setAdapter(adapter);
        View confirmTextView = root.findViewById(R.id.tv_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                if (listener != null) {
                    // The label string itself is passed on, not its index.
                    listener.onOptionSelected(options.get(wheelView.getCurrentItem()));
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

    private class OptionAdapter implements WheelAdapter {

        @Override
        public int getItemsCount() {
            return options.size();
        }

        @Override
        public int indexOf(Object o) {
            return indexOfOption((String) o);
        }

        public int indexOfOption(String option) {
            return options.indexOf(option);
        }

        @Override
        public Object getItem(int index) {
            // getItem returns the String, which the wheel draws as its label.
            return getOption(index);
        }

        public String getOption(int index) {
            return options.get(index);
        }
    }

    /**
     * Compares ignoring case and selects the first match; an option not in the list leaves the
     * wheel unchanged.
     */
    public void selectOption(String option) {
        for (int i = 0; i < options.size(); i++) {
            if (option.equalsIgnoreCase(options.get(i))) {
                wheelView.setCurrentItem(i);
                break;
            }
        }
    }
}
