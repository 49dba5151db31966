/*
 * Container view that switches between fragments by tab index. setup gives it a FragmentManager
 * and an id, and addTab registers each tab. setCurrentTab then runs one transaction that adds or
 * shows the chosen tab's fragment inside this view and hides every other existing one. Fragments
 * are found again by tag, so each tab's fragment is built once and keeps its state while hidden.
 */
package com.sylatix.module.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换 Fragment 的标签页，同时也是当前标签 Fragment 的容器
 */
public class FragmentTabLayout extends FrameLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * The tag is both the FragmentManager lookup key and the tab's identity, so two tabs sharing a
     * tag would share one fragment.
     */
    private static class Tab {
        final String tag;
        final Class<? extends Fragment> cls;
        final Bundle args;

        Tab(String tag, Class<? extends Fragment> cls, Bundle args) {
            this.tag = tag;
            this.cls = cls;
            this.args = args;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private OnTabSelectedListener onTabSelectedListener;

    public FragmentTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public FragmentTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before setCurrentTab; otherwise that method meets a null fragmentManager.
     */
    public void setup(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        // The fragments are added into this view by its id.
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    public void addTab(String tag, Class<? extends Fragment> cls, Bundle args) {
        tabs.add(new Tab(tag, cls, args));
    }

    /**
     * Shows the tab's fragment (created once, then found again by its tag) and hides the others.
     * The listener is called every time, the first time included.
     */
    public void setCurrentTab(int index) {
        // An index that matches no tab leaves nothing shown and hides every existing fragment.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            Fragment fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (i == index) {
                if (fragment == null) {
                    // Built from the class name and the args given to addTab, which become the
                    // fragment's arguments.
                    fragment = Fragment.instantiate(context, tab.cls.getName(), tab.args);
                    transaction.add(getId(), fragment, tab.tag);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Committed synchronously, so the next findFragmentByTag sees the new fragment. Allowing
        // state loss means a switch after the state is saved is not refused, but it may be lost if
        // the activity is recreated.
        transaction.commitNowAllowingStateLoss();

        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(index);
        }
    }
}
