/*
 * Reads and writes string values in one private preferences file.
 */
package com.evrelia.dangerous.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写 (text values, in the file PrefManager uses)
 */
public class SharedPrefUtils {
    private static final String FILE_NAME = "idriver_pref";

    private SharedPrefUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // String.valueOf turns the value into text, so 5 is stored as "5". apply writes to disk in
        // the background.
        getPref(context).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // The default must be a String or null because of the cast, and reading back gives "5",
        // not the number 5.
        return getPref(context).getString(key, (String) defaultValue);
    }
}
