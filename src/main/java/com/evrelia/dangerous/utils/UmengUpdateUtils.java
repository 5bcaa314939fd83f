/*
 * Runs an app update check through the Umeng update SDK and uses online config to decide whether
 * the update is forced. checkVersionUpdate must be called first: it computes the static mForce
 * flag, registers a result listener and starts the check. When an update is found,
 * umengUpdateByConfig shows the dialog through showUpdateDialog. That dialog's button listener
 * downloads or installs through downloadFromResponse, opens a SimpleBackPage, or finishes the
 * activity. The context passed in must be an Activity on the paths that cast it.
 */
package com.evrelia.dangerous.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.app.UIHelper;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class UmengUpdateUtils {

    /**
     * Shared across calls and read when results arrive, so a later checkVersionUpdate overwrites
     * the value that a pending check will use.
     */
    private static boolean mForce = false;

    private UmengUpdateUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static void showUpdateDialog(final Activity activity, final SimpleBackPage page, final UpdateResponse response, final boolean isForce, final boolean autoFinish) {

        // The listener is registered before the dialog is shown, so it is in place for the first
        // button press; it captures the page, the response and both flags of this call.
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
            @Override
            public void onClick(int status) {
                switch (status) {
                    case 5://更新
                        // On the update button the download or install always starts, but the
                        // activity is finished only when the update is forced and autoFinish is
                        // true.
                        downloadFromResponse(response, activity);
                        //强制更新时按需关闭当前页面
                        if (isForce && activity != null) {
                            autoFinish(activity, autoFinish);
                        }
                        break;
                    case 6://稍后提醒
                        // In a forced update this button only shows a warning toast and never
                        // opens the page; in either case autoFinish decides whether the activity
                        // closes.
                        if (isForce) {
                            ToastUtils.showShort(activity, "\u5f3a\u5236\u66f4\u65b0\u7248\u672c,\u4e0d\u66f4\u65b0\u5c06\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528!");
                        } else if (page != null) {
                            UIHelper.showSimpleBack(activity, page);
                        }
                        autoFinish(activity, autoFinish);

                        break;
                    case 7://忽略更新
                        // A forced update skips ignoreUpdate and only warns; otherwise the
                        // response is passed to ignoreUpdate and the page, if one was given,
                        // opens.
                        if (isForce) {
                            ToastUtils.showShort(activity, "\u5f3a\u5236\u66f4\u65b0\u7248\u672c,\u4e0d\u66f4\u65b0\u5c06\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528!");
                        } else {
                            UmengUpdateAgent.ignoreUpdate(activity, response);
                            if (page != null) {
                                UIHelper.showSimpleBack(activity, page);
                            }
                        }
                        autoFinish(activity, autoFinish);
                        break;
                    default:
                        break;
                }
            }
        });

        UmengUpdateAgent.showUpdateDialog(activity, response);
    }


    public static void checkVersionUpdate(final Context context, final SimpleBackPage page, final boolean autoFinish) {
        //开启增量更新
        UmengUpdateAgent.setDeltaUpdate(true);
        //不限于WIFI情况下提示更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        //不自动弹出更新对话框
        UmengUpdateAgent.setUpdateAutoPopup(false);
        //监听更新
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                                               @Override
                                               public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                                                   switch (updateStatus) {
                                                       case 0: // has update
                                                           // Both branches end in the same call; the forced
                                                           // branch differs only in clearing the saved ignore
                                                           // marker first.
                                                           if (mForce) {
                                                               //强制更新时清除阻止更新标志位
                                                               UpdateConfig.saveIgnoreMd5(context, "");
                                                               umengUpdateByConfig(context, page, updateInfo, autoFinish);
                                                           } else {
                                                               umengUpdateByConfig(context, page, updateInfo, autoFinish);
                                                           }
                                                           break;
                                                       case 1: // has no update
                                                           // The toast appears only when autoFinish is false.
                                                           // This case has no break, so it continues into
                                                           // default, which opens the page and may finish the
                                                           // activity.
                                                           if (!autoFinish) {
                                                               ToastUtils.showShort(context, "\u60a8\u6b63\u5728\u4f7f\u7528\u6700\u65b0\u7248\u672c");
                                                           }
                                                       default:
                                                           // The Activity cast and finish happen only inside
                                                           // this check, so a null page leaves the activity
                                                           // open.
                                                           if (page != null) {
                                                               UIHelper.showSimpleBack(context, page);
                                                               autoFinish((Activity) context, autoFinish);
                                                           }
                                                           break;
                                                   }
                                               }
                                           }

        );
        // 读取在线参数
        String force = OnlineConfigAgent.getInstance().getConfigParams(context, "force");
        String code = OnlineConfigAgent.getInstance().getConfigParams(context, "code");

        //在线参数为空时使用默认值
        if (TextUtils.isEmpty(force)) {
            force = "false";
        }
        if (TextUtils.isEmpty(code)) {
            code = "0";
        }
        //只有当前版本号低于在线配置的code时才强制更新
        boolean forceConfigured = Boolean.valueOf(force);
        // A code value that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException, ending this method before the check is started.
        int forceVersionCode = Integer.valueOf(code);
        int appVersionCode = AppUtils.getVersionCode(context);

        // Example: force "true", code "12" and an installed version code of 10 give mForce true.
        // With version code 12 or more, or with the defaults "false" and "0", it is false.
        mForce = forceConfigured && appVersionCode < forceVersionCode;


        // The same flag that suppresses the no-update toast chooses the starting call: update when
        // true, forceUpdate when false.
        if (autoFinish) {
            UmengUpdateAgent.update(context);
        } else {
            UmengUpdateAgent.forceUpdate(context);
        }
    }


    /**
     * 取消更新结果的监听
     */
    public static void cannotWaitAnyMore() {
        // After this, results from a pending check reach no listener from this class, so no
        // dialog, page or finish follows.
        UmengUpdateAgent.setUpdateListener(null);
    }

    private static void umengUpdateByConfig(final Context context, final SimpleBackPage page, final UpdateResponse resposne, final boolean autoFinish) {
        // Casts the context to Activity and skips the dialog once that activity is destroyed.
        // mForce is read here, when the result arrives, not when the check began.
        if (!((Activity) context).isDestroyed()) {
            showUpdateDialog((Activity) context, page, resposne, mForce, autoFinish);
        }

    }

    private static void downloadFromResponse(UpdateResponse resposne, final Activity activity) {
        UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
            @Override
            public void OnDownloadStart() {
                ToastUtils.showLong(activity, "\u5f00\u59cb\u4e0b\u8f7d");
            }

            @Override
            public void OnDownloadUpdate(int i) {
            }

            @Override
            public void OnDownloadEnd(int i, String filePath) {
                // Installs the file at the path the SDK reports when the download ends. A failed
                // or cancelled download reports no path.
                if (filePath == null) {
                    ToastUtils.showLong(activity, "下载失败,请稍后再试!");
                } else {
                    UmengUpdateAgent.startInstall(activity, new File(filePath));
                }
            }
        });
        // The download listener is set before this branch, so it is in place when startDownload
        // begins reporting.
        File updateFile = UmengUpdateAgent.downloadedFile(activity, resposne);
        //如果更新文件在本地已存在则直接安装
        if (updateFile != null) {
            UmengUpdateAgent.startInstall(activity, updateFile);
        } else {
            UmengUpdateAgent.startDownload(activity, resposne);
        }
    }

    /**
     * Does nothing when the flag is false; when it is true, the activity must not be null.
     */
    private static void autoFinish(Activity activity, boolean autoFinish) {
        if (autoFinish) {
            activity.finish();
        }
    }
}
