/*
 * Looks up the activity's list, state and refresh views under a root view and stores them in its
 * fields, then clears those fields on unbind. The single-argument constructor uses the window's
 * decor view as that root, so setContentView must already have run. Each lookup throws if the id
 * is missing or the view is of another type.
 */
package com.ixrivo.ezu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.view.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsListByCategoryActivity_ViewBinding implements Unbinder {
    private GoodsListByCategoryActivity target;

    @UiThread
    public GoodsListByCategoryActivity_ViewBinding(GoodsListByCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsListByCategoryActivity_ViewBinding(GoodsListByCategoryActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsListByCategoryActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.stateView = null;
        target.refreshLayout = null;
    }
}
