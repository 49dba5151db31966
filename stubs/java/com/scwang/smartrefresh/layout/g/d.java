// Stand-in for SmartRefreshLayout 1.x OnRefreshListener (callers' name g.d).
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void a_(j refreshLayout);
}
