/*
 * Shows the bank list layout as a dialog; the only wiring here is the close icon, which dismisses
 * it.
 */
package com.ixrivo.ezu.dialog;

import android.content.Context;
import android.view.View;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.dialog.BaseDialog;

public class BankListDialog extends BaseDialog {
    public BankListDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // The layout alone defines the content; no data is bound here.
        return R.layout.dialog_bank_list;
    }

    @Override
    protected void bindViews() {

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
