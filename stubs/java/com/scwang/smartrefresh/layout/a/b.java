// Stand-in for SmartRefreshLayout 1.x DefaultRefreshHeaderCreator (callers' name a.b).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b {
    g a(Context context, j layout);
}
