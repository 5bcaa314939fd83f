/*
 * Lets the user change their password. onCreateView inflates the layout and injects the views;
 * actionConfirm validates the three inputs and either shows the first problem in a warning dialog
 * or calls changePassword. That call disables the button, shows a waiting dialog, and sends the
 * stored phone number with the old and new passwords. Only onError re-enables the button; success
 * saves the new password and finishes the activity, and onFinish hides the waiting dialog in every
 * outcome.
 */
package com.evrelia.dangerous.fragment.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.entity.MessageInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 修改密码界面
 */
public class ChangePasswordFragment extends BaseFragment {

    @InjectView(R.id.et_old_password)
    EditText etOldPassword;
    @InjectView(R.id.et_new_password)
    EditText etNewPassword;
    @InjectView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @InjectView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * Copied from the inputs on each confirm; the request and its success handler read these
     * copies, not the EditTexts.
     */
    private String oldPassword;// 原密码
    private String newPassword;// 新密码
    private String confirmPassword;// 确认密码

    @OnClick(R.id.bt_confirm)
    public void actionConfirm(View view) {
        oldPassword = etOldPassword.getText().toString();
        newPassword = etNewPassword.getText().toString();
        confirmPassword = etConfirmPassword.getText().toString();

        // An empty message means all checks passed, and the else-if chain keeps only the first
        // failure: old "a", new "b", confirm "c" gives the mismatch message.
        String message = "";
        if (TextUtils.isEmpty(oldPassword)) {
            message = "原密码不可为空";
        } else if (TextUtils.isEmpty(newPassword)) {
            message = "新密码不可为空";
        } else if (TextUtils.isEmpty(confirmPassword)) {
            message = "确认密码不可为空";
        } else if (!newPassword.equals(confirmPassword)) {
            message = "两次输入密码不一致";
        }

        if (TextUtils.isEmpty(message)) {
            changePassword();
        } else {
            onError(message);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    /**
     * Re-enables the button that changePassword disabled, so the user can try again after any
     * failure.
     */
    private void onError(String message, boolean showMessage) {
        btConfirm.setEnabled(true);
        if (showMessage) {
            showWarnDialog(message);
        }
    }

    private void onError(String message) {
        onError(message, true);
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        // Disabling first stops a second request while one is pending; it stays disabled on
        // success because the activity finishes.
        btConfirm.setEnabled(false);
        showWaitingDialog();
        ApiHttpClient.changePassword(mActivity, PrefManager.getPhone(), oldPassword, newPassword, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MessageInfo mi = JsonUtils.fromJson(response.toString(), MessageInfo.class);
                // Code 1 means success and code 2 carries a server message to show; a null
                // envelope or any other code gets the generic failure text.
                if (mi == null) {
                    onError("密码修改失败,请稍后再试!");
                } else if (mi.getMessageCode() == 1) {
                    toast("密码修改成功");
                    // The new password is stored before finishing, so the saved value matches the
                    // server after a successful change.
                    PrefManager.setPassword(newPassword);
                    mActivity.finish();
                } else if (mi.getMessageCode() == 2) {
                    onError(mi.getMessageInfo());
                } else {
                    onError("密码修改失败,请稍后再试!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onError("密码修改失败,请稍后再试!");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onError("密码修改失败,请稍后再试!");
            }

            // onFinish follows both success and failure, so the waiting dialog is cleared whatever
            // the outcome.
            @Override
            public void onFinish() {
                hideWaitingDialog();
            }
        });
    }
}
