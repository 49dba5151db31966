/*
 * Forwards log calls at each level to BuglyLog, so messages pass through Bugly's logger instead of
 * going directly to android.util.Log.
 */
package com.ixrivo.ezu.util;

import com.tencent.bugly.crashreport.BuglyLog;

public class LogUtil {

    public static void verbose(String tag, String msg) {
        BuglyLog.v(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        BuglyLog.e(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        BuglyLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        BuglyLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        BuglyLog.w(tag, msg);
    }

    /**
     * Error-level variant for when there is no Throwable to attach.
     */
    public static void errorMessage(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }
}
