/*
 * Sets up app-wide state once per process. The static block installs the default pull-to-refresh
 * header and footer for every SmartRefreshLayout. onCreate stores the instance, then initializes
 * the user and density helpers, crash reporting, the shared title bar and state view layouts, and
 * the intent package name, in that order. UserCenter.init runs first, so the saved token is
 * already loaded from preferences when the later steps run.
 */
package com.ixrivo.ezu;

import android.app.Application;
import android.content.Context;

import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;
import com.ixrivo.ezu.util.DensityUtils;
import com.ixrivo.ezu.util.LogUtil;
import com.sylatix.module.common.view.StateView;
import com.sylatix.module.common.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

public class RentApplication extends Application {

    static {
        // Runs when the class is loaded, before any instance exists, so the creators are in place
        // before any layout builds a refresh view.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each time a header is created, the layout's primary colors are also set to the
                // disabled color and white.
                layout.setPrimaryColorsId(R.color.colorDisable, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Every default footer gets its icon size set to 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    private final static String TAG = RentApplication.class.getSimpleName();

    /**
     * Set in onCreate and null before it, so static readers must not use it earlier.
     */
    public static Application instance;

    private void initModules() {
        UserCenter.init(this);
        DensityUtils.init(this);
    }

    private void initViewDefaults() {
        TitleBar.setLayoutId(R.layout.titlebar);
        StateView.setLayoutIds(R.layout.stateview_empty, R.layout.stateview_error);
    }

    private void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel("official");
        strategy.setAppVersion(BuildConfig.VERSION_NAME);
        strategy.setAppPackageName(getPackageName());
        // DEBUG is false in this build, which turns off the SDK's debug mode and, on the next
        // line, marks the device as not a development device.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG, strategy);
        CrashReport.setIsDevelopmentDevice(this, BuildConfig.DEBUG);
        LogUtil.verbose(TAG, "initBugly()");
    }

    private void initServices() {
        IntentFactory.initPackageName(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, before any initializer runs.
        instance = this;
        // Must come before any token access: UserCenter's token methods throw until init has
        // stored the context.
        initModules();
        initCrashReport();
        initViewDefaults();
        initServices();
    }
}
