// Stand-in for Bugly's CrashReport: logs locally, reports nowhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    /**
     * The SDK installs a crash handler here; this stub installs none, so uncaught exceptions reach
     * the default handler unchanged.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        Log.i(TAG, "initCrashReport appId=" + appId + " debug=" + isDebug
                + (strategy == null ? "" : " channel=" + strategy.appChannel + " version=" + strategy.appVersion
                + " package=" + strategy.appPackageName));
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        Log.i(TAG, "setIsDevelopmentDevice " + isDevelopmentDevice);
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public UserStrategy setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }
    }
}
