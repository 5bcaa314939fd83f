// Plain stand-in of the Umeng update service (a remote service that is not rebuilt). No update is
// ever configured: update() and forceUpdate() report status 1 with a null response, posted to the
// main thread. showUpdateDialog shows a plain dialog whose buttons report 5, 6 and 7. Nothing is
// downloaded or installed.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {
    private static UmengUpdateListener sUpdateListener;
    private static UmengDialogButtonListener sDialogListener;
    private static UmengDownloadListener sDownloadListener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        sDialogListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        sDownloadListener = listener;
    }

    // The three settings below tune the real service's check; with no update they change nothing.
    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void update(Context context) {
        reportNoUpdate();
    }

    public static void forceUpdate(Context context) {
        reportNoUpdate();
    }

    // The listener is read when the result arrives, so one cleared in between gets nothing.
    private static void reportNoUpdate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sUpdateListener != null) {
                    sUpdateListener.onUpdateReturned(1, null);
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("是否现在更新?")
                .setCancelable(false)
                .setPositiveButton("立即更新", new ButtonClick(5))
                .setNegativeButton("以后再说", new ButtonClick(6))
                .setNeutralButton("忽略该版", new ButtonClick(7))
                .show();
    }

    private static class ButtonClick implements DialogInterface.OnClickListener {
        private final int mStatus;

        ButtonClick(int status) {
            mStatus = status;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (sDialogListener != null) {
                sDialogListener.onClick(mStatus);
            }
        }
    }

    public static void ignoreUpdate(Context context, UpdateResponse response) {
    }

    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void startInstall(Context context, File file) {
    }

    public static void startDownload(Context context, UpdateResponse response) {
        if (sDownloadListener != null) {
            sDownloadListener.OnDownloadStart();
        }
    }
}
