/*
 * Returns the screen width in pixels from the context's display metrics; the class holds static
 * helpers only.
 */
package com.evrelia.dangerous.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
