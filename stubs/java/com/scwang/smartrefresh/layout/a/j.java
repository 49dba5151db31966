// Stand-in for SmartRefreshLayout 1.x RefreshLayout (callers' name a.j).
package com.scwang.smartrefresh.layout.a;

public interface j {
    /** Header/footer background and text colours, as colour resource ids. */
    void c(int... colorResIds);

    /** Ends whichever of refresh / load-more is running. */
    void n();
}
