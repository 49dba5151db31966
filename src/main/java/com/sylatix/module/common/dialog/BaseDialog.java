/*
 * Base class for custom-layout dialogs. onCreate drops the title bar, sets the layout from
 * getLayoutId and then calls bindViews, so subclasses supply only those two methods.
 */
package com.sylatix.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * 使用自定义布局的对话框
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    /**
     * Runs once the layout is set, so subclasses read the fields their builders set before show().
     */
    protected abstract void bindViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        bindViews();
    }
}
