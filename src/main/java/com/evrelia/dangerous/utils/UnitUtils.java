/*
 * Converts dp to whole pixels with the system display density, rounding: 10 dp at density 2.0
 * gives 20 px.
 */
package com.evrelia.dangerous.utils;

import android.content.res.Resources;

/**
 * 单位换算
 */
public class UnitUtils {

    private UnitUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
