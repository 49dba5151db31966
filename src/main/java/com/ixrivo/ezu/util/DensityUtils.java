/*
 * Converts between sp, dp and pixels using the display metrics of an application context stored by
 * init, which must run before any conversion. Each result adds 0.5 before truncating, which rounds
 * non-negative values to the nearest integer.
 */
package com.ixrivo.ezu.util;

import android.content.Context;

public class DensityUtils {
    private static Context appContext;

    public static void init(Context context) {
        // Storing the application context rather than the caller's context avoids keeping an
        // activity alive.
        DensityUtils.appContext = context.getApplicationContext();
    }

    public static int spToPx(float spValue) {
        final float fontScale = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int pxToSp(float pxValue) {
        final float fontScale = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    public static int dpToPx(float dpValue) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Example: with density 2.0, 7 dp gives 7*2+0.5 = 14.5, truncated to 14 px.
        return (int) (dpValue * scale + 0.5);
    }

    public static int pxToDp(float pxValue) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
