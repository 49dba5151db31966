// Stand-in for SmartRefreshLayout 1.x RefreshHeader (callers' name a.g).
package com.scwang.smartrefresh.layout.a;

import android.view.View;

public interface g {
    int PULL = 0;
    int RELEASE = 1;
    int REFRESHING = 2;

    View getView();

    void setPrimaryColors(int... colors);

    void onState(int state);
}
