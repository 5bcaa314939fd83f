/*
 * Modal dialog with a message, a confirm button and a cancel button, configured through chainable
 * setters. Each setter stores its value in a field and also applies it to the view when the views
 * already exist. onCreate inflates the layout, then replays the stored values and applies the
 * alert type, so settings made before show() still take effect. Button clicks go to the matching
 * listener, or dismiss the dialog when no listener is set.
 */
package com.evrelia.dangerous.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;

public class SimpleDialog extends Dialog implements View.OnClickListener {
  private String mMessage;
  private OnSimpleClickListener mConfirmClickListener;
  private OnSimpleClickListener mCancelClickListener;
  private String mCancelText;
  private String mConfirmText;
  /**
   * Defaults to true, so the cancel button is visible unless showCancelButton(false) is called.
   */
  private boolean mShowCancel = true;
    private int mAlertType;
    TextView tvMessage;
    TextView tvCancel;
    TextView tvConfirm;
    ProgressBar progressBar;
    LinearLayout layoutConfirm;
    /**
     * NORMAL_TYPE leaves the layout as inflated; only the other two types change visibility in
     * changeAlertType.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int WARNING_TYPE = 1;
    public static final int PROGRESS_TYPE = 2;
    public SimpleDialog(Context context) {
        this(context, NORMAL_TYPE);
  }

    public SimpleDialog(Context context, int alertType) {
        // Because the dialog is not cancelable, the back key and outside touches never close it;
        // only a button press or code can dismiss it.
        super(context, R.style.alert_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mAlertType = alertType;
    }

    /**
     * A null message is stored but not applied, so the layout's own text stays; before onCreate
     * the value waits in the field.
     */
    public SimpleDialog setMessageText(String message) {
        mMessage = message;
        if (tvMessage != null && mMessage != null){
            tvMessage.setText(mMessage);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiza_dialog_simple_alert);
        progressBar = ButterKnife.findById(this,R.id.progress_bar);

        tvMessage = ButterKnife.findById(this,R.id.tv_message);
        tvCancel = ButterKnife.findById(this,R.id.tv_cancel);
        tvConfirm = ButterKnife.findById(this,R.id.tv_confirm);
        layoutConfirm = (LinearLayout)findViewById(R.id.layout_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Texts are applied before the alert type so WARNING_TYPE can still hide a cancel button
        // that setCancelText made visible. The button starts as showCancelButton left it, shown
        // unless it was hidden, and a cancel text shows it again.
        showCancelButton(mShowCancel);
        setMessageText(mMessage);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
        changeAlertType(mAlertType);
    }

    /**
     * Setting a listener replaces the default dismiss, so the listener must dismiss the dialog
     * itself if it should close.
     */
    public SimpleDialog setCancelClickListener(OnSimpleClickListener cancelClickListener){
        mCancelClickListener = cancelClickListener;
        return this;
    }

    public SimpleDialog setConfirmClickListener(OnSimpleClickListener confirmClickListener){
        mConfirmClickListener = confirmClickListener;
        return this;
    }

    /**
     * A non-null text also makes the cancel button visible again, overriding an earlier
     * showCancelButton(false) once the views exist.
     */
    public SimpleDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        if (tvCancel != null && mCancelText != null) {
            showCancelButton(true);
            tvCancel.setText(mCancelText);
        }
        return this;
    }

    public SimpleDialog showCancelButton(boolean isShow) {
        mShowCancel = isShow;
        if (tvCancel != null) {
            tvCancel.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SimpleDialog setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        if (tvConfirm != null && mConfirmText != null) {
            tvConfirm.setText(mConfirmText);
        }
        return this;
    }


    /**
     * Values other than WARNING_TYPE and PROGRESS_TYPE fall through with no change. For example,
     * PROGRESS_TYPE shows the spinner and hides the whole confirm row, so neither button can be
     * pressed.
     */
    private void changeAlertType(int alertType) {
        mAlertType = alertType;
        // call after created views
        switch (mAlertType) {
            case WARNING_TYPE:
                tvCancel.setVisibility(View.GONE);
                break;
            case PROGRESS_TYPE:
                progressBar.setVisibility(View.VISIBLE);
                layoutConfirm.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; without a listener, super.dismiss() closes the dialog directly.
        if (v.getId() == R.id.tv_confirm) {
            if (mConfirmClickListener != null)
                mConfirmClickListener.onClick(this);
            else
                super.dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            if (mCancelClickListener != null)
                mCancelClickListener.onClick(this);
            else
                super.dismiss();
        }
    }

    /**
     * The callback receives the dialog, so it can dismiss or update it without holding its own
     * reference.
     */
    public interface OnSimpleClickListener {
        public void onClick(SimpleDialog sDialog);
    }
}
