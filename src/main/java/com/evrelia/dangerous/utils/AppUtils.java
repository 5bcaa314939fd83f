/*
 * Static helpers that read this app's own package info and hand a phone number to the dialer or
 * the SMS composer; the class cannot be instantiated.
 */
package com.evrelia.dangerous.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用信息与拨号、短信
 */
public class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package data. A NameNotFoundException is logged and turned
            // into null, which the two getters map to "" and 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 打开拨号界面
     */
    public static void openDial(Context context, String phone) {
        // ACTION_DIAL only fills in the number, and the user still places the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 打开发短信界面
     */
    public static void openSMS(Context context, String message, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body is the extra that the messaging app reads as the prefilled text.
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }
}
