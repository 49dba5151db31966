// Stand-in for SmartRefreshLayout 1.x ClassicsHeader: a text-only header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        setTextSize(15);
        setTextColor(0xFF666666);
        onState(PULL);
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
        // The library's header also shows a last-update time line; this one shows only the state
        // text.
        setText(state == RELEASE ? "释放立即刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
    }
}
