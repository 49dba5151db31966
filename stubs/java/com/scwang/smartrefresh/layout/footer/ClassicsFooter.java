// Stand-in for SmartRefreshLayout 1.x ClassicsFooter: a text-only footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Unlike the library's footer, a layout with arrow, progress and title views, this stub is one
 * TextView showing only text.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setTextSize(15);
        setTextColor(0xFF666666);
        onState(PULL);
    }

    /** Icon size in dp; this stand-in draws no icon. */
    public ClassicsFooter setDrawableSize(float dp) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void onState(int state) {
        setText(state == RELEASE ? "释放立即加载" : state == LOADING ? "正在加载..."
                : state == NO_MORE ? "没有更多数据了" : "上拉加载更多");
    }
}
