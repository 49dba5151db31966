/*
 * Shows a loading layout with an optional message and keeps the logo view's frame animation
 * looping. The builder sets the message on a new dialog, and bindViews then writes it to the text
 * view and starts the animation.
 */
package com.ixrivo.ezu.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private String message;

    private LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom_loading;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void bindViews() {
        TextView tvMessage = findViewById(R.id.tv_message);

        // An empty or null message leaves the layout's own text in place.
        if (tvMessage != null && !TextUtils.isEmpty(this.message)) {
            tvMessage.setText(this.message);
        }
        View view = findViewById(R.id.view_logo);
        // The cast expects the background to be an AnimationDrawable; a null background casts to
        // null, and the null check below skips it.
        AnimationDrawable anim = (AnimationDrawable) view.getBackground();
        if (anim != null) {
            if (!anim.isRunning()) {
                // setOneShot(false) makes the frames repeat until stopped, and the isRunning check
                // keeps a second bind from restarting an animation already running.
                anim.setOneShot(false);
                anim.start();
            }
        }

    }

    public static class LoadingDialogBuilder {
        private Context context;

        private String message;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public LoadingDialog build() {
            LoadingDialog alertDialog = new LoadingDialog(context);
            alertDialog.setMessage(this.message);
            return alertDialog;
        }

        public LoadingDialog buildAndShow() {
            LoadingDialog dialog = this.build();
            dialog.show();
            return dialog;
        }
    }
}
