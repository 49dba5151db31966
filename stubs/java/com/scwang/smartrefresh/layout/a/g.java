package com.scwang.smartrefresh.layout.a;

import android.view.View;

// Stand-in for SmartRefreshLayout 1.x RefreshHeader (callers' name a.g).
public interface g {
    int PULL = 0;
    int RELEASE = 1;
    int REFRESHING = 2;

    View getView();

    void setPrimaryColors(int... colors);

    void onState(int state);
}
