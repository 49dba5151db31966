/*
 * Hosts three bottom tabs, each backed by a fragment class added to a FragmentTabLayout, and keeps
 * the tab labels coloured to match. Label taps go through onClick() to setCurrentTab(), and the
 * layout reports back through onTabSelected(), which records currentTab and recolours the labels.
 * The live activity is exposed through the static instance field, set in onCreate() and cleared in
 * onDestroy().
 */
package com.ixrivo.ezu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.event.HomeTabReselectedEvent;
import com.ixrivo.ezu.fragment.HomeFragment;
import com.ixrivo.ezu.fragment.MineFragment;
import com.ixrivo.ezu.fragment.OrderListFragment;
import com.sylatix.module.common.ui.BaseActivity;
import com.sylatix.module.common.widget.FragmentTabLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen: bottom tabs 首页 / 订单 / 我的; tapping 首页 while it shows reloads it. SettingsActivity
 * finishes the live instance on logout.
 */
public class MainTabsActivity extends BaseActivity implements FragmentTabLayout.OnTabSelectedListener, View.OnClickListener {
    /**
     * Null when no instance is live, so any caller must check it before use.
     */
    public static MainTabsActivity instance;

    private FragmentTabLayout fragmentTabLayout;
    private TextView[] tabs;
    private int currentTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        instance = this;

        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_order), findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        fragmentTabLayout = findViewById(R.id.fragmentTabLayout);
        fragmentTabLayout.setup(this, getSupportFragmentManager());
        fragmentTabLayout.setOnTabSelectedListener(this);
        fragmentTabLayout.addTab("home", HomeFragment.class, null);
        fragmentTabLayout.addTab("order", OrderListFragment.class, null);
        fragmentTabLayout.addTab("mine", MineFragment.class, null);
        // Tab indexes follow addTab order: 0 home, 1 order, 2 mine, matching the tabs array.
        fragmentTabLayout.setCurrentTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer instance created before this one is
        // destroyed stays registered.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onTabSelected(int index) {
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == index ? "#FF7001" : "#4A4A4A"));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                // Checked before setCurrentTab, so the event fires only when home was already
                // showing, not on the first switch to it.
                if (i == 0 && currentTab == 0) {
                    EventBus.getDefault().post(new HomeTabReselectedEvent());
                }
                fragmentTabLayout.setCurrentTab(i);
            }
        }
    }
}
