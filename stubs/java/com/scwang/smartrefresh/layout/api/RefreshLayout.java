// Stand-in for SmartRefreshLayout 1.x RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/**
 * The library's interface also declares finishRefresh, setEnableLoadMore and many more methods.
 */
public interface RefreshLayout {
    /** Header/footer background and text colours, as colour resource ids. */
    void setPrimaryColorsId(int... colorResIds);

    /** Ends whichever of refresh / load-more is running. */
    void closeHeaderOrFooter();
}
