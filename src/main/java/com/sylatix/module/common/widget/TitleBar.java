/*
 * Title bar view that inflates a layout chosen once for the whole app and exposes the back button,
 * the title and the right icon inside it. setLayoutId stores that layout in a static field, so it
 * must be called before any TitleBar is built. Each constructor inflates the layout into this
 * FrameLayout, then looks up the three views by fixed ids.
 */
package com.sylatix.module.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatix.module.common.R;

/**
 * 标题栏：返回按钮、标题和右侧图标
 */
public class TitleBar extends FrameLayout {

    /**
     * Static, so setLayoutId must be called before the first TitleBar is built.
     */
    private static int layoutId;

    private ImageView backView;
    private TextView titleView;
    private ImageView rightView;

    public TitleBar(@NonNull Context context) {
        this(context, null);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        // The layout given to setLayoutId must contain all three ids. A missing one leaves its
        // field null, and the matching setter then throws.
        backView = findViewById(R.id.titlebar_back);
        titleView = findViewById(R.id.titlebar_title);
        rightView = findViewById(R.id.titlebar_right);
    }

    /**
     * 设置标题栏使用的布局
     */
    public static void setLayoutId(int layoutId) {
        TitleBar.layoutId = layoutId;
    }

    /**
     * Only the default style (-1) exists, so this keeps the layout as it is.
     */
    public void setStyle(int style) {
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightIcon(int drawableRes) {
        rightView.setImageResource(drawableRes);
        // Setting an icon also makes the view visible, and nothing in this class hides it again.
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
