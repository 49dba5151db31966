/*
 * Not abstract, and every callback is empty, so an instance used directly reacts to no edits;
 * subclasses override only the callbacks they need.
 */
package com.ixrivo.ezu.helper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需重写用到的方法的 TextWatcher
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
