/*
 * Binds the capture, album and cancel views inside a dialog's content. A tap closes the dialog,
 * and the first two then report SOURCE_CAPTURE or SOURCE_ALBUM to the listener. PhotoPicker is one
 * such listener and compares against these same constants.
 */
package com.ixrivo.ezu.helper;

import android.view.View;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.dialog.DialogHandle;

public class PhotoSourceMenu {

    public interface PhotoSourceListener {
        void onSourceSelected(int source);
    }

    /**
     * Values passed to onSourceSelected; listeners branch on these constants, so the two must stay
     * distinct.
     */
    public static final int SOURCE_CAPTURE = 0;
    public static final int SOURCE_ALBUM = 1;

    private PhotoSourceListener listener;

    public PhotoSourceMenu(PhotoSourceListener listener) {
        this.listener = listener;
    }

    public void show(DialogHandle dialogHandle, View contentView) {
        View captureLayout = contentView.findViewById(R.id.ll_capture);
        captureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so whatever the listener starts, such as a
                // permission request, begins with the menu already closing.
                dialogHandle.dismiss();
                if (listener != null) {
                    listener.onSourceSelected(SOURCE_CAPTURE);
                }
            }
        });
        View albumLayout = contentView.findViewById(R.id.ll_album);
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                if (listener != null) {
                    listener.onSourceSelected(SOURCE_ALBUM);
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
