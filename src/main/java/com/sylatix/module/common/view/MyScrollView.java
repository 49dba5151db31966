/*
 * Scroll view that reports every size change to an optional listener, along with whether the
 * height shrank. onSizeChanged() passes true only when the new height is below the old one. Equal
 * heights, growth and width-only changes all pass false.
 */
package com.sylatix.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 新建一个类继承ScrollView，添加一个高度变化监听接口
 *
 */
public class MyScrollView extends ScrollView
{
    private SizeChangeListener sizeChangeListener;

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

    public SizeChangeListener getSizeChangeListener()
    {
        return sizeChangeListener;
    }

    public void setSizeChangeListener(SizeChangeListener sizeChangeListener)
    {
        this.sizeChangeListener = sizeChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout oldh is 0, so the listener receives false.
        if (h < oldh)
        {// 视图的高度变小
            if (sizeChangeListener != null)
            {
                sizeChangeListener.onHeightChanged(true);
            }
        } else
        {
            if (sizeChangeListener != null)
            {
                sizeChangeListener.onHeightChanged(false);
            }
        }

    }

    /**
     * Listener type accepted by setSizeChangeListener(); a null listener means no notification is
     * sent.
     */
    public interface SizeChangeListener
    {
        /**
         * @param shrunk 高度变小时为 true，否则为 false
         */
        public void onHeightChanged(boolean shrunk);
    }

}
