/*
 * Wires three tappable views inside a dialog's content, so that choosing one of two options
 * reports an integer code to a listener and cancel just closes the dialog. show must receive the
 * content view that holds the ll_man, ll_woman and btn_cancel views.
 */
package com.ixrivo.ezu.helper;

import android.view.View;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.dialog.DialogHandle;

public class GenderPicker {

    public interface GenderListener {
        void onGenderSelected(int gender);
    }

    /**
     * May be null; taps then only close the dialog.
     */
    private GenderListener listener;

    public GenderPicker(GenderListener listener) {
        this.listener = listener;
    }

    public void show(DialogHandle dialogHandle, View contentView) {
        View male = contentView.findViewById(R.id.ll_man);
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                if (listener != null) {
                    // The ll_man view reports 0; the dialog is already dismissed when the listener
                    // runs.
                    listener.onGenderSelected(0);
                }
            }
        });
        View female = contentView.findViewById(R.id.ll_woman);
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                if (listener != null) {
                    // The ll_woman view reports 1.
                    listener.onGenderSelected(1);
                }
            }
        });

        View cancelBtn = contentView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
            }
        });
    }

}
