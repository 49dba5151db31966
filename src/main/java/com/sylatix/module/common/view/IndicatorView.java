/*
 * Horizontal row of round dots that marks one selected item, such as the current page. The setters
 * take size, spacing and stroke width in dp, then setCount() builds the dots and selects the first
 * one. setSelected() switches each dot between two shared drawables that are created on first use
 * and then kept. Color and stroke setters called after the first setSelected() therefore never
 * reach the dots; size and spacing apply from the next setCount() on.
 */
package com.sylatix.module.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 *
 * 指示器 可设置选中背景颜色 可设置未选中背景颜色 可设置圆点半径、间距 可设置背景类型（实心、空心） 可设置空心时的画笔粗细、颜色
 */

public class IndicatorView extends LinearLayout {

    /** 圆点半径，单位：像素 */
    private int dotSize;

    /** 圆点间距，单位：像素 */
    private int dotSpacing;

    /** 选中背景颜色 */
    private int selectedColor;

    /** 未选中背景颜色 */
    private int normalColor;

    /** 画笔颜色 */
    private int strokeColor;

    /** 画笔粗细，单位：像素 */
    private int strokeWidth;

    /**
     * Built lazily in setSelected() and reused by every later call, as is normalDrawable.
     */
    private GradientDrawable selectedDrawable;

    private GradientDrawable normalDrawable;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
    }

    private static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5);
    }

    public static GradientDrawable createDotDrawable(int backgroundColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(backgroundColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static GradientDrawable createSolidDotDrawable(int backgroundColor) {
        // Passes stroke width 0 and color 0 to get a filled dot with no outline.
        return createDotDrawable(backgroundColor, 0, 0);
    }

    private View createDotView(int index) {
        View dotView = new View(getContext());
        // Width and height are twice dotSize because dotSize holds the radius. Only dots after the
        // first get a start margin, so spacing falls between dots and not before the row.
        LayoutParams params = new LayoutParams(dotSize * 2, dotSize * 2);
        if (index > 0) {
            params.setMarginStart(dotSpacing);
        }
        dotView.setLayoutParams(params);
        return dotView;
    }

    public void setDotSize(float dpSize) {
        dotSize = dpToPx(getContext(), dpSize);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setStrokeStyle(int dpWidth, int strokeColor) {
        strokeWidth = dpToPx(getContext(), dpWidth);
        this.strokeColor = strokeColor;
    }

    public void setDotSpacing(float dpSpacing) {
        dotSpacing = dpToPx(getContext(), dpSpacing);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; ++i) {
            addView(createDotView(i));
        }
        // With a count of 0 there are no children, so this selects nothing.
        setSelected(0);
    }

    public void setSelected(int selectedIndex) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View dotView = getChildAt(i);
            GradientDrawable drawable;
            // An index outside 0 to childCount - 1 leaves every dot with the normal drawable.
            if (i == selectedIndex) {
                if (selectedDrawable == null) {
                    selectedDrawable = createDotDrawable(selectedColor,
                            strokeWidth, strokeColor);
                }
                drawable = selectedDrawable;
            } else {
                if (normalDrawable == null) {
                    normalDrawable = createDotDrawable(normalColor, strokeWidth, strokeColor);
                }
                drawable = normalDrawable;
            }
            dotView.setBackground(drawable);
        }
    }
}
