/*
 * Gives subclasses a fixed start-up order in onCreate: set the getLayoutId() layout, inject views
 * with ButterKnife, and install a toolbar found in the layout as the action bar, with an up button
 * per hasBackButton(). Only then is init called. The up button is routed to onBackPressed. The
 * remaining methods wrap DialogSnackUtils and DialogUtils: one waiting dialog is made on first use
 * and reused, while warn, error and confirm dialogs are built anew on each call.
 */
package com.evrelia.dangerous.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.utils.DialogSnackUtils;
import com.evrelia.dangerous.utils.DialogUtils;

/**
 * Base of the app's activities: sets the layout of getLayoutId(), injects the views, takes the
 * layout's toolbar as action bar, then calls init. Holds the dialog and snackbar helpers that
 * BaseFragment forwards to.
 */
public abstract class BaseActivity extends ActionBarActivity implements View.OnClickListener {
    protected Context mContext;
    /**
     * Created on the first showWaitingDialog and kept for the activity's life, so show and hide
     * act on one dialog.
     */
    private SweetAlertDialog mWaitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 0 means no layout, so a subclass may set its own content view; init still runs.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Comes after setContentView, so the injected views exist.
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a toolbar view gets no support action bar from here and no up button.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(hasBackButton());
        }
        // Runs last, so init can use the views and the action bar.
        init(savedInstanceState);
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * Empty by default; subclasses put their setup here instead of overriding onCreate.
     */
    protected void init(Bundle savedInstanceState) {
    }

    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key, so an onBackPressed override covers
        // both.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
    }

    public void setActionBarTitle(int title) {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can be null, for example when no toolbar was installed.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public View inflateView(int resId) {
        // With a null parent, the root's layout_ attributes are not applied until the view is
        // added somewhere.
        return LayoutInflater.from(this).inflate(resId, null);
    }

    public void showWaitingDialog() {
        showWaitingDialog(null);
    }

    public void showWaitingDialog(String message) {
        if (mWaitingDialog == null) {
            mWaitingDialog = DialogSnackUtils.getWaitingDialog(this);
        }
        // Each call resets the title, so text from an earlier call is replaced, with null when the
        // overload without a message is used.
        mWaitingDialog.setTitleText(message);
        mWaitingDialog.show();
    }

    public void hideWaitingDialog() {
        // Does nothing if the dialog was never shown.
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
    }

    public boolean isWaitingDialogShowing() {
        return mWaitingDialog != null && mWaitingDialog.isShowing();
    }

    public void showAutoHiddenSnackBar(String message) {
        DialogSnackUtils.getAutoHiddenSnackBar(this, message);
    }

    public void showWarnDialog(String message) {
        DialogSnackUtils.getWarnDialog(this, message).show();
    }

    public void showErrorDialog(String message) {
        DialogSnackUtils.getErrorDialog(this, message).show();
    }

    public void showConfirmDialog(String message, SweetAlertDialog.OnSweetClickListener listener) {
        DialogSnackUtils.getConfirmDialog(this, message, listener).show();
    }

    /**
     * The cancel listener comes before the confirm listener: it answers cancelText, and
     * confirmListener answers confirmText.
     */
    public void showCustomConfirmDialog(String title, String content, String confirmText, String cancelText,
                                        SweetAlertDialog.OnSweetClickListener cancelListener,
                                        SweetAlertDialog.OnSweetClickListener confirmListener) {
        // The listeners are swapped back into the helper's order here: confirm first, then cancel.
        DialogSnackUtils.getCustomConfirmDialog(this, title, content, confirmText, cancelText,
                confirmListener, cancelListener).show();
    }

    public void showCustomConfirmDialog(String message, String confirmText, String cancelText,
                                        SimpleDialog.OnSimpleClickListener cancelListener,
                                        SimpleDialog.OnSimpleClickListener confirmListener) {
        // The same swap applies to the SimpleDialog-based dialog of DialogUtils.
        DialogUtils.getCustomConfirmDialog(this, message, confirmText, cancelText, confirmListener,
                cancelListener).show();
    }
}
