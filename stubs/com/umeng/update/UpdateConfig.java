// Plain stand-in of the Umeng update settings: there is no update to ignore, so nothing is kept.
package com.umeng.update;

import android.content.Context;

public class UpdateConfig {

    public static void saveIgnoreMd5(Context context, String md5) {
    }
}
