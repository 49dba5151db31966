/*
 * Frame layout that holds one fixed-width colored bar and slides it horizontally under a set of
 * anchor views. The bar itself never moves; the layout's own scroll position changes instead, so a
 * negative scroll X shifts the bar right. setAnchorViews() must come before the first layout,
 * which centers the bar under anchor 0. After that, onPageScrolled() follows a drag directly,
 * while scrollToIndex() animates through the Scroller and computeScroll().
 */
package com.sylatix.module.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.sylatix.module.common.R;

/**
 * 能在页面切换过程中实时滚动的底部指示器
 */
public class BottomIndicatorView extends FrameLayout {

    private static final int ANIMATION_DURATION = 300;

    private int indicatorWidth;
    private int indicatorColor;

    private View indicatorView;

    /**
     * -1 means the bar has not been placed yet, which tells onLayout() to do the one-time initial
     * placement.
     */
    private int selectedIndex = -1;
    private Scroller scroller;

    private View[] anchorViews;

    public BottomIndicatorView(Context context) {
        this(context, null);
    }

    public BottomIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.BottomIndicatorView);
        indicatorWidth = ta.getDimensionPixelSize(R.styleable.BottomIndicatorView_indicatorWidth, 60);
        indicatorColor = ta.getColor(R.styleable.BottomIndicatorView_indicatorColor, Color.BLACK);
        ta.recycle();

        scroller = new Scroller(getContext());

        indicatorView = new View(getContext());
        indicatorView.setBackgroundColor(indicatorColor);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(indicatorWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        indicatorView.setLayoutParams(lp);
        addView(indicatorView);
    }

    /**
     * 获取某个View底部指示器的偏移
     */
    private int getAnchorOffset(int index) {
        if (anchorViews == null) {
            throw new IllegalStateException("You must call setAnchorViews() first.");
        } else if (index < 0 || index > anchorViews.length - 1) {
            throw new IndexOutOfBoundsException("index out of anchorViews.length");
        } else {
            View view = anchorViews[index];
            // Returns the negated left edge of a bar centered under the anchor. Example: an anchor
            // with left 100 and width 200 and a bar width of 60 give an edge of 100 + 70 = 170, so
            // the result is -170.
            return -(view.getLeft() + (view.getWidth() - indicatorWidth) / 2);
        }
    }

    /**
     * 获取当前选中的Tab
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 滚动到某一个选项
     */
    public void scrollToIndex(int index) {
        int endX = getAnchorOffset(index);
        int startX = getScrollX();
        // Animates from the current scroll position over 300 ms. invalidate() starts the drawing
        // pass in which computeScroll() applies each step.
        scroller.startScroll(startX, 0, endX - startX, 0, ANIMATION_DURATION);
        invalidate();
        selectedIndex = index;
    }

    /**
     * 滚动两个View之间的过程位置
     */
    public void onPageScrolled(int position, float offset) {
        int offsetFrom = getAnchorOffset(position);
        // Interpolates linearly between the two anchor offsets; with offset 0 it uses only
        // position, so the last anchor needs no neighbor. Example: offsets -170 and -370 with
        // offset 0.25 give -220. selectedIndex is left unchanged.
        int scrollTo = offset > 0 ? (int)(offsetFrom + offset * (getAnchorOffset(position + 1) - offsetFrom))
                        : offsetFrom;
        scrollTo(scrollTo, 0);
    }

    public void setAnchorViews(View[] anchorViews) {
        this.anchorViews = anchorViews;
    }

    @Override
    public void computeScroll() {
        // Invalidates again while the Scroller is running, so each frame requests the next step
        // until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (selectedIndex < 0) {
            if (anchorViews == null) {
                throw new IllegalStateException("You must call setAnchorViews() first.");
            } else {
                scrollTo(getAnchorOffset(0), 0);
                selectedIndex = 0;
            }
        }
    }
}
