// Stand-in for Android-PickerView's WheelAdapter (callers' name com.contrarywind.a.a_2), raw as the callers use it.
package com.contrarywind.a;

public interface a_2 {
    /** Item count. */
    int a();

    /** Item at index. */
    Object a(int index);

    /** Index of item. */
    int a(Object item);
}
