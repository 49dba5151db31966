/*
 * Base fragment that ties data loading and EventBus registration to its view lifecycle.
 * onViewCreated() registers with the default EventBus when useEventBus() returns true, marks the
 * view as created and calls loadData(). setUserVisibleHint() calls loadData() again whenever the
 * fragment becomes visible while its view exists. onDestroyView() unregisters and clears the flag,
 * so loadData() can run several times and overrides must tolerate repeat calls.
 */
package com.sylatix.module.common.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sylatix.module.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {

    private boolean viewCreated;

    /**
     * Empty hook that subclasses override with their loading code; it is called from
     * onViewCreated() and on each visibility change.
     */
    public void loadData() {

    }

    protected void showToast(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    /**
     * 是否使用 EventBus
     */
    protected boolean useEventBus() {
        return false;
    }

    protected boolean isViewCreated() {
        return viewCreated;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Set before loadData() so overrides already see isViewCreated() as true.
        viewCreated = true;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isViewCreated()) {
            loadData();
        }
    }
}
