/*
 * Converts dp to whole pixels using the display density of the context.
 */
package com.velnevio.xkkmtc.helper;

import android.content.Context;

/**
 * dp / px conversion.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
