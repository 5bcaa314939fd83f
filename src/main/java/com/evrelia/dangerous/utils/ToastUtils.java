/*
 * Static shortcuts that show a toast from a string or a string resource id, short or long; each
 * call builds a new Toast and shows it right away.
 */
package com.evrelia.dangerous.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理
 */
public class ToastUtils {

    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
