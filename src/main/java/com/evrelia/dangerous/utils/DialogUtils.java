/*
 * Factories for the app's own SimpleDialog in progress, warning and confirm styles. Each returns a
 * configured dialog that has not been shown, and the caller must show and dismiss it.
 */
package com.evrelia.dangerous.utils;

import android.content.Context;

import com.evrelia.dangerous.base.SimpleDialog;

/**
 * SimpleDialog各种样式的简单封装
 */
public class DialogUtils {

    private DialogUtils(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 等待中的对话框
     */
    public static SimpleDialog getWaitDialog(Context context) {
        // No message or buttons are set here; the dialog carries only the progress type.
        SimpleDialog pDialog = new SimpleDialog(context, SimpleDialog.PROGRESS_TYPE);
        return pDialog;
    }


    /**
     * 实例化一个基本的提醒弹框
     */
    public static SimpleDialog getWarnDialog(Context context, String title) {
        SimpleDialog dialog = new SimpleDialog(context,
                SimpleDialog.WARNING_TYPE).setMessageText(title).setConfirmText("知道了");
        return dialog;
    }

    public static SimpleDialog getWarnDialog(Context context, String title,SimpleDialog.OnSimpleClickListener action) {
        // Same as the two-argument warning dialog, plus a listener that runs when the confirm
        // button is pressed.
        SimpleDialog dialog = new SimpleDialog(context,
                SimpleDialog.WARNING_TYPE).setMessageText(title).setConfirmText("知道了").setConfirmClickListener(action);
        return dialog;
    }

    /**
     * 提示是否确定的对话框
     */
    public static SimpleDialog getConfirmDialog(Context context,
                                                String content,
                                                SimpleDialog.OnSimpleClickListener action) {
        // Uses NORMAL_TYPE and sets only the message and the confirm listener; no button texts are
        // set here.
        SimpleDialog dialog = new SimpleDialog(context,
                SimpleDialog.NORMAL_TYPE).setMessageText(content)
                .setConfirmClickListener(action);
        return dialog;
    }


    /**
     * 自定义确认框
     */
    public static SimpleDialog getCustomConfirmDialog(Context context,  String content,
                                                        String confirmText, String cancelText, SimpleDialog.OnSimpleClickListener confirmAction,
                                                      SimpleDialog.OnSimpleClickListener cancelAction) {
        // Both button texts and both listeners come from the caller, and cancelAction also decides
        // the outside-touch behaviour set below.
        SimpleDialog dialog = new SimpleDialog(context,
                SimpleDialog.NORMAL_TYPE)
                .setMessageText(content)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setCancelClickListener(cancelAction)
                .setConfirmClickListener(confirmAction);
        //没有取消回调时点击外部不关闭
        dialog.setCanceledOnTouchOutside(cancelAction != null);
        return dialog;
    }

}
