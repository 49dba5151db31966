// Stand-in for Android-PickerView's WheelAdapter.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    /** Item count. */
    int getItemsCount();

    /** Item at index. */
    T getItem(int index);

    /** Index of item. */
    int indexOf(T item);
}
