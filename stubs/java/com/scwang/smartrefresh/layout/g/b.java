// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener (callers' name g.b).
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.j;

public interface b {
    void a(j refreshLayout);
}
