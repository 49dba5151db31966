package com.scwang.smartrefresh.layout.a;

import android.content.Context;

// Stand-in for SmartRefreshLayout 1.x DefaultRefreshHeaderCreator (callers' name a.b).
public interface b {
    g a(Context context, j layout);
}
