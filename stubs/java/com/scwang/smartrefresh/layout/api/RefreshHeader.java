// Stand-in for SmartRefreshLayout 1.x RefreshHeader.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The library reports states as an enum through onStateChanged, not through these int codes and
 * onState.
 */
public interface RefreshHeader {
    int PULL = 0;
    int RELEASE = 1;
    int REFRESHING = 2;

    View getView();

    void setPrimaryColors(int... colors);

    void onState(int state);
}
