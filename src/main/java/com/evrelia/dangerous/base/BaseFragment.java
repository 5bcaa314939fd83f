/*
 * Base fragment that caches its host activity and support action bar in onCreate, clears both in
 * onDestroy, and passes title, toast and dialog requests on to them. The dialog and snackbar
 * helpers call the host activity's methods and do nothing when no activity is cached. The action
 * bar setters and toast(int) use the cached references without a check, so they must only be
 * called between onCreate and onDestroy.
 */
package com.evrelia.dangerous.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.utils.ToastUtils;

public class BaseFragment extends Fragment {
  public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
  protected BaseActivity mActivity;
  protected ActionBar mActionBar;
  /**
   * Holds one of the STATE_ values below; it starts at STATE_NONE and nothing in this class
   * changes it.
   */
  protected int mState = STATE_NONE;

  protected static final int STATE_NONE = 0;
  protected static final int STATE_REFRESH = 1;
  protected static final int STATE_LOADMORE = 2;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host must be both an ActionBarActivity and a BaseActivity, or these casts throw
    // ClassCastException.
    mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
    mActivity = (BaseActivity) getActivity();
  }

  @Override
  public void onDestroy() {
    // The references are cleared before super.onDestroy so the fragment no longer keeps the
    // destroyed activity reachable.
    mActionBar = null;
    mActivity = null;
    super.onDestroy();
  }

  /**
   * These setters need the action bar cached in onCreate; getSupportActionBar can return null, and
   * after onDestroy the field is null, so either case throws NullPointerException here.
   */
  protected void setActionBarTitle(String title) {
    mActionBar.setTitle(title);
  }

  protected void setActionBarTitle(int title) {
    mActionBar.setTitle(title);
  }

  protected void setActionBarSubTitle(String title) {
    mActionBar.setSubtitle(title);
  }

  protected void setActionBarSubTitle(int title) {
    mActionBar.setSubtitle(title);
  }

  protected void showWaitingDialog() {
    if (mActivity != null) {
      mActivity.showWaitingDialog();
    }
  }

  protected void showWaitingDialog(String message) {
    if (mActivity != null) {
      mActivity.showWaitingDialog(message);
    }
  }

  protected void hideWaitingDialog() {
    if (mActivity != null) {
      mActivity.hideWaitingDialog();
    }
  }

  /**
   * When no activity is cached this reports true rather than false.
   */
  protected boolean isWaitingDialogShowing() {
    return mActivity == null || mActivity.isWaitingDialogShowing();
  }

  /**
   * Uses the application-wide context, so it works without an attached activity, unlike
   * toast(int), which reads mActivity.
   */
  protected void toast(String message) {
    ToastUtils.showShort(AppContext.getAppContext(), message);
  }

  protected void toast(int resId) {
    ToastUtils.showShort(mActivity.getApplication(), resId);
  }

  protected void showAutoHiddenSnackBar(String message) {
    if (mActivity != null) {
      mActivity.showAutoHiddenSnackBar(message);
    }
  }

  protected void showWarnDialog(String message) {
    if (mActivity != null) {
      mActivity.showWarnDialog(message);
    }
  }

  protected void showErrorDialog(String message) {
    if (mActivity != null) {
      mActivity.showErrorDialog(message);
    }
  }

  protected void showConfirmDialog(String message, SweetAlertDialog.OnSweetClickListener listener) {
    if (mActivity != null) {
      mActivity.showConfirmDialog(message, listener);
    }
  }

  protected void showCustomConfirmDialog(String title, String content, String confirmText, String cancelText, SweetAlertDialog.OnSweetClickListener confirmClickListener, SweetAlertDialog.OnSweetClickListener cancelClickListener) {
    if (mActivity != null) {
      mActivity.showCustomConfirmDialog(title, content, confirmText, cancelText, cancelClickListener, confirmClickListener);
    }
  }

  protected void showCustomConfirmDialog(String message, String confirmText, String cancelText, SimpleDialog.OnSimpleClickListener confirmClickListener, SimpleDialog.OnSimpleClickListener cancelClickListener) {
    if (mActivity != null) {
      mActivity.showCustomConfirmDialog(message, confirmText, cancelText, cancelClickListener, confirmClickListener);
    }
  }

  /**
   * Returns false unless a subclass overrides it.
   */
  public boolean onBackPressed() {
    return false;
  }
}
