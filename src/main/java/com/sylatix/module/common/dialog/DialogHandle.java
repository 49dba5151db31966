/*
 * Shows a layout as a full-width sheet at the bottom of the screen and gives callers a handle
 * whose only action is dismiss. showBottomSheet builds a plain Dialog, styles its window and shows
 * it. Only after that does it pass the handle and the inflated view to the callback, so views are
 * bound while the sheet is on screen. Because the constructor is private, handles come only from
 * showBottomSheet.
 */
package com.sylatix.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 从屏幕底部弹出的对话框
 */
public class DialogHandle {

    public interface ShowCallback {
        void onShow(DialogHandle dialog, View contentView);
    }

    private final Dialog dialog;

    private DialogHandle(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Inflates layoutRes with the given context, so contentView.getContext() is that context, shows
     * it at the bottom of the screen, then hands it to the callback.
     */
    public static void showBottomSheet(Context context, View anchor, int layoutRes, ShowCallback callback) {
        // Inflated against a temporary parent so the root keeps its own layout size.
        View contentView = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing the root's own layout params keeps the size declared in the layout file.
        dialog.setContentView(contentView, contentView.getLayoutParams());
        Window window = dialog.getWindow();
        // getWindow can return null. In that case the dialog shows with its default frame and
        // position.
        if (window != null) {
            // A plain background without the dialog frame's insets, so the sheet spans the width.
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width with WRAP_CONTENT height makes the sheet span the screen and only
            // as tall as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        DialogHandle handle = new DialogHandle(dialog);
        dialog.show();
        // A null callback is allowed. The sheet still shows, but no handle reaches the caller, so
        // code cannot dismiss it.
        if (callback != null) {
            callback.onShow(handle, contentView);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
