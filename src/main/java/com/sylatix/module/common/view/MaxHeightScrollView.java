/*
 * ScrollView that never grows past three quarters of the screen height. onMeasure swaps the
 * parent's height spec for an AT_MOST cap before the normal measure, so short content wraps and
 * longer content scrolls inside the cap.
 */
package com.sylatix.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 得到设备屏幕的高度
     */
    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Height in pixels of the default display, read again on every measure.
        return windowManager.getDefaultDisplay().getHeight();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Holds the incoming spec so that the fallback path still has a value.
        int height = heightMeasureSpec;
        try {
            // Replaces the incoming height spec with a cap of 75% of the screen; a 1920 px screen
            // allows up to 1440 px.
            height = View.MeasureSpec.makeMeasureSpec(
                    (int) (getScreenHeight(getContext()) * 0.75f),
                    View.MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // If the lookup throws, the parent's original height spec is used.
            e.printStackTrace();
        }

        // An EXACTLY spec, or a smaller AT_MOST spec, from the parent has been replaced by the
        // cap, so this view can end up taller than its parent offered.
        super.onMeasure(widthMeasureSpec, height);
    }

}
