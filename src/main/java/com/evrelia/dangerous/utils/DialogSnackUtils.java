/*
 * Builds SweetAlertDialog instances in fixed styles (progress, warning, error, confirm) and shows
 * a timed SnackBar. The dialog factories only configure and return the dialog, so the caller must
 * call show(). The snack bar method is the exception and displays its bar at once. The confirm
 * variants attach the caller's listener to the confirm button.
 */
package com.evrelia.dangerous.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.mrengineer13.snackbar.SnackBar;
import com.evrelia.dangerous.R;

/**
 * snackbar dialog统一的各种样式
 */
public class DialogSnackUtils {

    private DialogSnackUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * 正在等待的dialog
     */
    public static SweetAlertDialog getWaitingDialog(Context context) {
        // The progress dialog is not cancelable, so the caller must dismiss it once the waiting
        // work ends.
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.getProgressHelper().setSpinSpeed(0.5f);
        pDialog.setCancelable(false);
        return pDialog;
    }

    /**
     * 自动消失的snackbar
     */
    public static SnackBar getAutoHiddenSnackBar(Activity context, String msg) {
        // Unlike the dialog factories, show() here displays the bar before returning it, with the
        // text colour taken from R.color.primary.
        SnackBar.Builder builder = new SnackBar.Builder(context).withMessage(msg).withTextColorId(R.color.primary)
                .withDuration((short) 3500);
        return builder.show();
    }

    /**
     * 实例化一个基本的提醒弹框
     */
    public static SweetAlertDialog getWarnDialog(Context context, String title) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context,
                SweetAlertDialog.WARNING_TYPE).setTitleText(title).setConfirmText("了解");
        return sweetAlertDialog;
    }

    /**
     * 实例化一个基本的失败型警告框
     */
    public static SweetAlertDialog getErrorDialog(Context context, String title) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context,
                SweetAlertDialog.ERROR_TYPE).setTitleText(title).setConfirmText("了解");
        return sweetAlertDialog;
    }

    /**
     * 提示是否确定的对话框
     */
    public static SweetAlertDialog getConfirmDialog(Context context, String content,
                                                    SweetAlertDialog.OnSweetClickListener action) {
        // The title and both button texts are fixed; only the content text and the confirm
        // listener vary, and no cancel listener is set.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context,
                SweetAlertDialog.WARNING_TYPE).setTitleText("是否确认操作?")
                .setContentText(content)
                .setCancelText("取消")
                .setConfirmText("确认")
                .setConfirmClickListener(action);
        return sweetAlertDialog;
    }

    public static SweetAlertDialog getCustomConfirmDialog(Context context, String title, String content,
                                                          String confirmText, String cancelText, SweetAlertDialog.OnSweetClickListener confirmAction, SweetAlertDialog.OnSweetClickListener cancelAction) {
        // Every text and both button listeners come from the caller, so each can be chosen per
        // call; the dialog still uses the warning type.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context,
                SweetAlertDialog.WARNING_TYPE).setTitleText(title)
                .setContentText(content)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setCancelClickListener(cancelAction)
                .setConfirmClickListener(confirmAction);
        return sweetAlertDialog;
    }
}
