package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.j;

// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener (callers' name g.b).
public interface b {
    void a(j refreshLayout);
}
