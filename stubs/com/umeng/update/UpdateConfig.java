// Plain stand-in of the Umeng update settings: keeps the md5 of the ignored version so a test can
// read it.
package com.umeng.update;

import android.content.Context;

public class UpdateConfig {
    private static String sIgnoreMd5;

    public static void saveIgnoreMd5(Context context, String md5) {
        sIgnoreMd5 = md5;
    }

    public static String getIgnoreMd5() {
        return sIgnoreMd5;
    }
}
