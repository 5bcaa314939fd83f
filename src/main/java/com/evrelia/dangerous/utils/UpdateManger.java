/*
 * Checks for an update by comparing a stored version name with the installed one, asks the user,
 * and downloads the APK from a stored URL on a background thread into external storage. The APK is
 * installed only if its signatures match the running app. Calls run in the order checkUpdate,
 * showNoticeDialog, showDownloadDialog, downloadAPK. The worker thread reports back through
 * mUpdateProgressHandler, which dismisses the dialog and calls installAPK when the download
 * finishes. mProgress, mSavePath and mIsCancel are shared between the UI thread and the download
 * thread, and getFileMD5 is a standalone static digest helper.
 */
package com.evrelia.dangerous.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.entity.UpDateInfo;
import com.evrelia.dangerous.manager.PrefManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * @类功能 APP自动更新
 */
public class UpdateManger {

    /**
     * 更新ProgressBar
     */
    private ProgressBar mProgressBar;
    /**
     * 下载更新界面
     */
    private Dialog mDownloadDialog;
    /**
     * 正在下载
     */
    private static final int DOWNLOADING = 1;
    /**
     * 下载完成
     */
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * 下载失败
     */
    private static final int DOWNLOAD_FAILED = 3;
    /**
     * APK存储路径
     */
    private String mSavePath;
    /**
     * 完成的进度
     */
    private int mProgress;
    /**
     * 取消标志位
     */
    private boolean mIsCancel = false;
    /**
     * UI上下文
     */
    private Context mContext;
    /**
     * 服务器的APK下载地址
     */
    private String mVersion_path = PrefManager.getDownLoadUrl();
    /**
     * 服务器的version对象
     */
    private UpDateInfo mUpDateInfo;


    /**
     * The Handler field is created during construction with no Looper argument, so it binds to the
     * constructing thread's Looper. Construct this on the main thread so the handler can update
     * the progress bar and dialog. mVersion_path is also read from PrefManager at this point.
     */
    public UpdateManger(Context context) {
        this.mContext = context;
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // Shows the prompt only when isUpdate reports a difference; otherwise nothing happens.
        if (isUpdate()) {
            //显示提示对话框
            showNoticeDialog();
        }
    }

    /**
     * 检查软件是否有更新版本
     *
     * @return 是否有更新
     */
    protected boolean isUpdate() {

        // Any inequality counts as an update, not only a higher server version: a server value of
        // "1.2" against an installed "1.3" still returns true. If the package lookup fails, the
        // local name keeps its initial value and is compared as is.
        String versionName = "";//Local Version
        String version = PrefManager.getVersionName();// Content Version

        //获取软件版本号
        try {
            PackageManager mPackageManager = mContext.getPackageManager();
            // Looks up a fixed package name rather than mContext.getPackageName(), unlike
            // hasMatchingSignature.
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(
                    "com.evrelia.dangerous", 0);
            versionName = mPackageInfo.versionName;
            Log.i("UpdateManger", "服务器版本号:" + version + "本地版本号:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 版本判断
        if (!version.equals(versionName)) {
            //有更新
            return true;
        }
        //没有更新
        return false;
    }

    /**
     * 显示软件更新对话框
     */
    protected void showNoticeDialog() {
        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u63d0\u793a");
        String content = "\u8f6f\u4ef6\u6709\u66f4\u65b0\uff0c\u8981\u4e0b\u8f7d\u5b89\u88c5\u5417\uff1f\n";
        builder.setMessage(content);
        //更新
        builder.setPositiveButton("\u66f4\u65b0", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //显示下载对话框
                showDownloadDialog();
            }
        });
        //稍后更新
        builder.setNegativeButton("\u4e0b\u6b21\u518d\u8bf4", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * 显示软件下载对话框
     */
    protected void showDownloadDialog() {
        //构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u4e0b\u8f7d\u4e2d");
        //给下载对话框增加进度条
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_progress, null);
        // The handler later updates mProgressBar, which is set here; downloadAPK starts only after
        // this assignment and after the dialog is shown, so DOWNLOADING messages find a bar to
        // update.
        mProgressBar = (ProgressBar) view.findViewById(R.id.id_progress);
        builder.setView(view);
        //取消更新
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //设置取消状态
                dialog.dismiss();
                // The download loop checks this flag before each read and leaves without sending
                // DOWNLOAD_FINISH, so installAPK is not reached.
                mIsCancel = true;
            }
        });
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        downloadAPK();

    }

    /**
     * 下载apk文件
     */
    private void downloadAPK() {
        //启动新线程下载软件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. Progress, completion and failure go through
                // mUpdateProgressHandler.
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    //判断SD卡是否已挂载
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // 获得存储卡的路径
                        String sdPath = Environment.getExternalStorageDirectory()
                                .getAbsolutePath();
                        // The APK always goes to the same folder and file name under external
                        // storage, and FileOutputStream truncates it, so each download overwrites
                        // the previous file.
                        mSavePath = sdPath + "/TIZA";
                        File dir = new File(mSavePath);

                        // 不存在 创建目录
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        // 判断文件夹是否存在
                        if (dir.exists()) {
                            Log.i("UpdateManger", "文件夹存在");
                        } else {
                            Log.i("UpdateManger", "文件夹不存在");
                        }

                        Log.i("UpdateManger","服务器版下载地址:"+mVersion_path);
                        Log.i("UpdateManger","下载存储地址:"+mSavePath);
                        URL url = new URL(mVersion_path);

                        // 创建连接
                        conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();

                        is = conn.getInputStream();
                        int length = conn.getContentLength();

                        // 创建文件
                        File apkFile = new File(mSavePath, "iMonitor.apk");
                        fos = new FileOutputStream(apkFile);

                        int count = 0;
                        byte[] buffer = new byte[1024];
                        while (!mIsCancel) {
                            int numread = is.read(buffer);
                            // Progress is the byte count as a percentage of the content length:
                            // 512 of 2048 bytes gives (512/2048)*100 = 25. Each chunk posts one
                            // DOWNLOADING message.
                            count += numread;
                            // 计算进度条的当前位置
                            mProgress = (int) (((float) count / length) * 100);
                            // 更新进度条
                            mUpdateProgressHandler.sendEmptyMessage(DOWNLOADING);
                            // 下载完成
                            if (numread < 0) {
                                // A negative read marks end of stream; only then is
                                // DOWNLOAD_FINISH posted, and the loop leaves before writing.
                                mUpdateProgressHandler
                                        .sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            //写入文件
                            fos.write(buffer, 0, numread);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a malformed URL or a failed connection, posts
                    // DOWNLOAD_FAILED so the handler can close the dialog and show a toast.
                    mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                } finally {
                    //关闭文件
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The connection is released after the streams, even when closing them threw.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 下载文件进度Handler
     */
    private Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the Looper the handler was bound to, so it can update the progress bar and
            // dialog, which the worker thread cannot touch.
            switch (msg.what) {
                case DOWNLOADING:
                    //更新进度
                    mProgressBar.setProgress(mProgress);
                    break;
                //下载完成
                case DOWNLOAD_FINISH:
                    // 取消下载对话框显示
                    mDownloadDialog.dismiss();
                    //安装文件
                    installAPK();
                    break;
                case DOWNLOAD_FAILED:
                    mDownloadDialog.dismiss();
                    ToastUtils.showLong(mContext, "下载失败,请稍后再试!");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 安装APK
     */
    protected void installAPK() {
        // Rebuilds the path the download thread wrote to, and returns silently when the file is
        // missing or its signatures do not match.
        File apkfile = new File(mSavePath, "iMonitor.apk");
        if (!apkfile.exists()) {
            return;
        }
        //安装包须与当前应用同包名、同签名
        if (!hasMatchingSignature(apkfile)) {
            return;
        }
        //设置安装类型（此处为apk程序）
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + apkfile.toString());
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        //开始安装
        mContext.startActivity(intent);

    }

    /**
     * Reads the signatures from the APK archive and from the installed app. Both package names
     * must match, and both signature arrays must be equal as sets, so order and duplicates do not
     * matter. Example: installed {A} against archive {A, B} fails. Any exception, or an archive
     * with no signatures, gives false.
     */
    private boolean hasMatchingSignature(File apkFile) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null
                    || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (!installedInfo.packageName.equals(archiveInfo.packageName)
                    || installedInfo.signatures == null) {
                return false;
            }
            Set<Signature> installed = new HashSet<Signature>(Arrays.asList(installedInfo.signatures));
            Set<Signature> archive = new HashSet<Signature>(Arrays.asList(archiveInfo.signatures));
            return installed.equals(archive);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取文件的MD5验证码
     *
     * @param file 文件
     * @return MD5的十六进制字符串，失败时为null
     */
    public static String getFileMD5(File file) {
        // Returns null for anything that is not a regular file, such as a directory or a missing
        // path, and also when hashing throws.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int length;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8192-byte blocks and passes the digest only the length actually read, so
            // the last short block is hashed without leftover buffer bytes.
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            // Signum 1 reads the digest as positive. The format keeps leading zeros, so a digest
            // starting with byte 0x0a still gives 32 hex characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
