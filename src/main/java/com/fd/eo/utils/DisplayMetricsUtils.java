/*
 * Converts dp values to pixels using the screen density.
 */
package com.fd.eo.utils;

import android.content.Context;

/**
 * 屏幕尺寸转换
 */
public class DisplayMetricsUtils {

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, so the result is 5.
        return (int) (dp * scale + 0.5f);
    }
}
