/*
 * Builds a two-button alert dialog from stored strings and listeners and wires them to the layout
 * when bindViews runs. InputDialogBuilder collects the values, and build copies each one into a
 * new dialog, whose private constructor leaves the builder as the way for code outside the class
 * to get one. Each button dismisses the dialog and then calls its listener with the stored
 * inputText, which this code never reads back from the views. Fields are read only inside
 * bindViews, so setters called after it has run do not change the shown views.
 */
package com.ixrivo.ezu.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.dialog.BaseDialog;

public class InputDialog extends BaseDialog {
    /**
     * Passed unchanged to both listeners and shown as the message when message is empty; nothing
     * in this class updates it from user input.
     */
    private String inputText;

    private String positiveText;
    private String negativeText;
    private String message;

    /**
     * When true the negative button is set GONE, so it takes no layout space; false leaves it
     * VISIBLE.
     */
    private boolean negativeHidden;
    private PositiveListener positiveListener;
    private NegativeListener negativeListener;

    private InputDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert;
    }

    public void setNegativeListener(NegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(PositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setNegativeHidden(boolean negativeHidden) {
        this.negativeHidden = negativeHidden;
    }

    @Override
    public void bindViews() {
        // A lookup yields null if the layout lacks that id; each use below checks for null, so a
        // missing view is skipped instead of throwing.
        TextView tvMessage = findViewById(R.id.tv_message);
        Button btnPositive = findViewById(R.id.btn_positive);
        Button btnNegative = findViewById(R.id.btn_negative);

        // The message, or else inputText, is shown; with both empty the layout's own text stays.
        // Both button labels follow the same rule.
        String text = TextUtils.isEmpty(this.message) ? this.inputText : this.message;
        if (tvMessage != null && !TextUtils.isEmpty(text)) {
            tvMessage.setText(text);
        }

        if (btnPositive != null && !TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }

        if (btnNegative != null && !TextUtils.isEmpty(negativeText)) {
            btnNegative.setText(negativeText);
        }

        if (btnPositive != null) {
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the listener, so a listener that shows this dialog again
                    // or opens another one does so after this one has closed.
                    InputDialog.this.dismiss();
                    if (InputDialog.this.positiveListener != null) {
                        InputDialog.this.positiveListener.onPositiveClick(InputDialog.this.inputText, InputDialog.this);
                    }
                }
            });
        }

        if (btnNegative != null) {
            // Visibility is set on every bind, so it follows negativeHidden as it stood when
            // bindViews ran.
            btnNegative.setVisibility(this.negativeHidden ? View.GONE : View.VISIBLE);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDialog.this.dismiss();
                    if (InputDialog.this.negativeListener != null) {
                        InputDialog.this.negativeListener.onNegativeClick(InputDialog.this.inputText, InputDialog.this);
                    }

                }
            });
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }


    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public interface NegativeListener {
        void onNegativeClick(String inputText, InputDialog inputDialog);
    }

    public interface PositiveListener {
        void onPositiveClick(String inputText, InputDialog inputDialog);
    }

    /**
     * Holds the same fields as the dialog; unset strings stay null, and TextUtils.isEmpty counts
     * null as empty.
     */
    public static class InputDialogBuilder {
        private Context context;

        private String inputText;

        private String positiveText;
        private String negativeText;
        private String message;

        private boolean negativeHidden;
        private PositiveListener positiveListener;
        private NegativeListener negativeListener;

        public InputDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * The builder offers no way to set the flag back to false once this is called.
         */
        public InputDialogBuilder hideNegative() {
            negativeHidden = true;
            return this;
        }

        public InputDialogBuilder setNegativeListener(NegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public InputDialogBuilder setPositiveListener(PositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public InputDialogBuilder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }


        public InputDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values, so one builder can
         * produce several dialogs, and later builder changes do not reach dialogs already built.
         */
        public InputDialog build() {
            InputDialog alertDialog = new InputDialog(context);
            alertDialog.setInputText(this.inputText);
            alertDialog.setMessage(this.message);
            alertDialog.setPositiveText(this.positiveText);
            alertDialog.setNegativeText(this.negativeText);
            alertDialog.setNegativeHidden(this.negativeHidden);
            alertDialog.setPositiveListener(this.positiveListener);
            alertDialog.setNegativeListener(this.negativeListener);
            return alertDialog;
        }

        public InputDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * show is called only after build has set every field, so bindViews sees all of them if it
         * runs during show.
         */
        public InputDialog buildAndShow() {
            InputDialog dialog = this.build();
            dialog.show();
            return dialog;
        }

        public InputDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }
    }
}
