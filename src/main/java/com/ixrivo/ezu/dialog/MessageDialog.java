/*
 * Shows a message dialog with an optional name line, a message and a close button.
 * MessageDialogBuilder gathers the texts and a CloseListener, build passes them to a new dialog
 * through its setters, and bindViews copies them into the views. The close button dismisses the
 * dialog and then calls the listener with the dialog itself.
 */
package com.ixrivo.ezu.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.dialog.BaseDialog;

public class MessageDialog extends BaseDialog {
    private String nameText;
    private String title;
    private String messageText;
    /**
     * Filled by bindViews and read only within bindViews.
     */
    private TextView nameView;
    private TextView messageView;
    private View closeButton;
    private MessageDialog.CloseListener closeListener;

    private MessageDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_msg;
    }

    public void setCloseListener(MessageDialog.CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    @Override
    public void bindViews() {
        this.nameView = findViewById(R.id.tv_name);
        this.messageView = findViewById(R.id.tv_message);
        this.closeButton = findViewById(R.id.btn_close);

        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the listener runs with the dialog already closed;
                    // with a null listener the click only closes it.
                    MessageDialog.this.dismiss();
                    if (MessageDialog.this.closeListener != null) {
                        MessageDialog.this.closeListener.onClose(MessageDialog.this);
                    }

                }
            });
        }

        if (this.nameView != null) {
            // An empty or null nameText hides the name line with GONE so the layout collapses
            // around it; any other text shows the line and sets it.
            if (TextUtils.isEmpty(this.nameText)) {
                this.nameView.setVisibility(View.GONE);
            } else {
                this.nameView.setVisibility(View.VISIBLE);
                this.nameView.setText(this.nameText);
            }
        }

        // When messageText is empty the message view is left untouched, keeping the layout's own
        // text and visibility.
        if (this.messageView != null && !TextUtils.isEmpty(this.messageText)) {
            if (TextUtils.isEmpty(this.messageText)) {
                this.messageView.setVisibility(View.GONE);
            } else {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(this.messageText);
            }

        }
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * In this class only the close button's click calls it.
     */
    public interface CloseListener {
        void onClose(MessageDialog dialog);
    }

    /**
     * Unset values stay null, and bindViews treats a null nameText or messageText as empty.
     */
    public static class MessageDialogBuilder {
        private Context context;
        private String nameText;
        private String title;
        private String messageText;

        private MessageDialog.CloseListener closeListener;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setCloseListener(MessageDialog.CloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public MessageDialogBuilder setNameText(String nameText) {
            this.nameText = nameText;
            return this;
        }

        /**
         * Each build makes a new dialog from the builder's current values, so changes made to the
         * builder afterwards do not reach it.
         */
        public MessageDialog build() {
            MessageDialog alertDialog = new MessageDialog(this.context);
            alertDialog.setNameText(this.nameText);
            alertDialog.setTitle(this.title);
            alertDialog.setMessageText(this.messageText);
            alertDialog.setCloseListener(this.closeListener);
            return alertDialog;
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later.
         */
        public MessageDialog buildAndShow() {
            MessageDialog dialog = this.build();
            dialog.show();
            return dialog;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessageText(String messageText) {
            this.messageText = messageText;
            return this;
        }
    }
}
