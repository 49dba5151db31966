// Stand-in for SmartRefreshLayout 1.x RefreshFooter (callers' name a.f).
package com.scwang.smartrefresh.layout.a;

import android.view.View;

public interface f {
    int PULL = 0;
    int RELEASE = 1;
    int LOADING = 2;
    int NO_MORE = 3;

    View getView();

    void setPrimaryColors(int... colors);

    void onState(int state);
}
