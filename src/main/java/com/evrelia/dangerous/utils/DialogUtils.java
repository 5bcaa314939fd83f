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
        SimpleDialog pDialog = new SimpleDialog(context, 2);
        return pDialog;
    }


    /**
     * 实例化一个基本的提醒弹框
     */
    public static SimpleDialog getWarnDialog(Context context, String title) {
        // Only a message and the confirm text are set, with no click listener. Use the overload
        // below to react to the confirm click.
        SimpleDialog sweetAlertDialog = new SimpleDialog(context,
                1).setMessageText(title).setConfirmText("知道了");
        return sweetAlertDialog;
    }

    /**
     * Same dialog as above, but action also runs when the confirm button is clicked.
     */
    public static SimpleDialog getWarnDialog(Context context, String title,SimpleDialog.OnSimpleClickListener action) {
        SimpleDialog sweetAlertDialog = new SimpleDialog(context,
                1).setMessageText(title).setConfirmText("知道了").setConfirmClickListener(action);
        return sweetAlertDialog;
    }

    /**
     * 提示是否确定的对话框
     */
    public static SimpleDialog getConfirmDialog(Context context,
                                                String content,
                                                SimpleDialog.OnSimpleClickListener action) {
        // Only the message and the confirm listener are set. Button texts are whatever
        // SimpleDialog provides.
        SimpleDialog sweetAlertDialog = new SimpleDialog(context,
                0).setMessageText(content)
                .setConfirmClickListener(action);
        return sweetAlertDialog;
    }


    /**
     * 自定义确认框
     */
    public static SimpleDialog getCustomConfirmDialog(Context context,  String content,
                                                        String confirmText, String cancelText, SimpleDialog.OnSimpleClickListener confirmAction,
                                                      SimpleDialog.OnSimpleClickListener cancelAction) {
        // Every text and listener comes from the caller. Whether an outside tap closes the dialog
        // depends on cancelAction, as set below.
        SimpleDialog sweetAlertDialog = new SimpleDialog(context,
                0)
                .setMessageText(content)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setCancelClickListener(cancelAction)
                .setConfirmClickListener(confirmAction);
        //没有取消回调时点击外部不关闭
        sweetAlertDialog.setCanceledOnTouchOutside(cancelAction != null);
        return sweetAlertDialog;
    }

}
