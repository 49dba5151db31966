// Stand-in for Android-PickerView's OnItemSelectedListener (callers' name com.contrarywind.c.b).
package com.contrarywind.c;

public interface b {
    void a(int index);
}
