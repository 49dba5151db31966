package com.contrarywind.c;

// Stand-in for Android-PickerView's OnItemSelectedListener (callers' name com.contrarywind.c.b).
public interface b {
    void a(int index);
}
