/*
 * Static Android helpers for a per-install identifier, toggling full-screen window flags, copying
 * text to the clipboard, and checking or opening GPS settings. The class cannot be instantiated,
 * and each method works only on the Context or Activity passed in. setFullScreen and
 * cancelFullScreen form a pair: each flips the same two window flags, one setting them and the
 * other clearing them.
 */
package com.evrelia.dangerous.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.UUID;

public class DeviceUtils {
    private DeviceUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取本地保存的udid，没有则随机生成并保存
     */
    public static String getUdid(Context context) {
        // The identifier is stored under the "udid" key through SharedPrefUtils. A random UUID is
        // generated and saved only when the stored value has length zero, so later calls return
        // the same value until that preference is removed.
        String uuid = (String) SharedPrefUtils.get(context, "udid", "");

        if (uuid.length() == 0) {
            uuid = String.format("%s", UUID.randomUUID());
            SharedPrefUtils.put(context, "udid", uuid);
        }
        return uuid;
    }

    /**
     * activity全屏显示
     */
    public static void setFullScreen(Activity activity){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(params);

        // FLAG_LAYOUT_NO_LIMITS is added through addFlags after the attributes carrying
        // FLAG_FULLSCREEN are reapplied; cancelFullScreen undoes both flags in the same order.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * activity取消全屏
     */
    public static void cancelFullScreen(Activity activity){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Clearing with AND NOT removes only the full-screen bit and leaves every other window
        // flag as it was.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(params);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void copyTextToClipBoard(Context context, String text) {
        // Null or empty text is ignored. Only API levels above HONEYCOMB use the ClipData-based
        // manager; HONEYCOMB itself and earlier go through the older text ClipboardManager.
        if (!TextUtils.isEmpty(text)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            }
        }
    }


    /**
     * 判断GPS是否打开
     * @return true 表示开启
     */
    public static boolean isGPSOpen(Context context) {
    	// Only the GPS provider is checked, so a device locating through the network provider
    	// alone still reports false.
    	LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	// 通过GPS卫星定位
    	return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 转向打开定位设置页面，让用户自己去打开GPS
     * 找不到定位设置页面时打开系统设置页面
     */
	public static void openGPS(Activity activity) {
		Intent gpsIntent = new Intent();
		gpsIntent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(gpsIntent);
		} catch (ActivityNotFoundException ex) {
			// The location settings activity was not found,
			// show the general settings instead.
			gpsIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
			// If the general settings screen cannot be started either, the exception is swallowed
			// and nothing opens.
			try {
				activity.startActivity(gpsIntent);
			} catch (Exception e) {

			}
		}
	}
}
