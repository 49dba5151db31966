package com.sylatix.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 新建一个类继承ScrollView，添加一个滚动监听接口
 *
 */
public class MyScrollView extends ScrollView
{
    /**
     * Null means size changes are not reported.
     */
    private ScrollListener scrollListener;

    public MyScrollView(Context context)
    {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ScrollListener getScrollListener()
    {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only height is compared, no scroll position is read: a shrink reports true, growth or
        // equal height reports false.
        if (h < oldh)
        {// 视图的高度变小
            if (scrollListener != null)
            {
                scrollListener.onBottomStateChanged(true);
            }
        } else
        {
            if (scrollListener != null)
            {
                scrollListener.onBottomStateChanged(false);
            }
        }

    }

    public interface ScrollListener
    {
        /**
         * @param isAtBottom 高度变小时为 true，否则为 false
         */
        public void onBottomStateChanged(boolean isAtBottom);
    }

}
