/*
 * Frame layout that shows either an empty-data view or an error view, inflated from layout ids
 * shared by all instances. setLayoutIds() must set those ids before the first showEmpty() or
 * showError(), since each state view is inflated once on first show and reused afterwards. Showing
 * one state hides the other, and hideAllStates() hides both without removing them.
 */
package com.sylatix.module.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylatix.module.common.R;

/**
 * 数据各种状态的 View
 */
public class StateView extends FrameLayout {

    /**
     * Static, so one setLayoutIds() call applies to every StateView, including ones already
     * created but not yet showing a state.
     */
    private static int emptyLayoutId;
    private static int errorLayoutId;

    private View emptyView;
    private View errorView;

    public StateView(@NonNull Context context) {
        this(context, null);
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View inflateStateView(View currentView, int layoutId, String message) {
        if (currentView == null) {
            currentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(currentView);
        }

        // A null or empty message keeps the text already shown, so showEmpty() with no argument
        // after showEmpty("x") still shows "x". A non-empty message requires the layout to contain
        // a TextView with id state_message.
        if (!TextUtils.isEmpty(message)) {
            // Searched in currentView only, so the other state's view keeps its text.
            TextView messageTextView = currentView.findViewById(R.id.state_message);
            messageTextView.setText(message);
        }

        return currentView;
    }

    /**
     * 设置空数据和错误状态使用的布局
     */
    public static void setLayoutIds(int emptyLayoutId, int errorLayoutId) {
        StateView.emptyLayoutId = emptyLayoutId;
        StateView.errorLayoutId = errorLayoutId;
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        showEmpty(null);
    }

    /**
     * 显示数据为空的 View
     * @param message 显示的消息
     */
    public void showEmpty(String message) {
        hideView(errorView);

        emptyView = inflateStateView(emptyView, emptyLayoutId, message);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        showError(null);
    }

    /**
     * 显示错误的 View
     * @param message 显示的消息
     */
    public void showError(String message) {
        hideView(emptyView);

        errorView = inflateStateView(errorView, errorLayoutId, message);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 所有的状态都隐藏
     */
    public void hideAllStates() {
        hideView(emptyView);
        hideView(errorView);
    }
}
