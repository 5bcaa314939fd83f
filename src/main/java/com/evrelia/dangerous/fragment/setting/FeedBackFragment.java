/*
 * Lets the user send feedback text. actionConfirm reads the input, warns if it is empty, and
 * otherwise calls commitFeedBack, which sends the stored phone number and the text through
 * ApiHttpClient.feedBack and reads the reply as raw bytes. Only a body of exactly "0" counts as
 * success, which shows a toast and finishes the activity; anything else shows a warning. The
 * button is not disabled during the request, and onFinish hides the waiting dialog in every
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

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;

import org.apache.http.Header;

/**
 * 意见反馈的界面
 */
public class FeedBackFragment extends BaseFragment {

    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * Holds the text read at the last confirm; commitFeedBack sends this copy.
     */
    private String content = "";

    @OnClick(R.id.bt_confirm)
    public void actionConfirm(View view) {
        content = etContent.getText().toString();
        // Only zero-length input is rejected; text of just spaces is sent as is.
        if (TextUtils.isEmpty(content)) {
            onError("请输入反馈信息");
        } else {
            commitFeedBack();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.inject(this, rootView);

        return rootView;
    }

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
     * 提交反馈
     */
    private void commitFeedBack() {
        showWaitingDialog();
        ApiHttpClient.feedBack(PrefManager.getPhone(), content, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset and compared whole, so "0"
                // succeeds but "0\n" or "ok" is treated as failure.
                String result = new String(responseBody);
                if ("0".equals(result)) {
                    toast("提交成功");
                    mActivity.finish();
                } else {
                    onError("提交失败,请稍后再试!");
                }
            }

            // Called for non-success status codes and network errors, and gives the same message
            // as an unexpected body.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onError("提交失败,请稍后再试!");
            }

            // Runs after either outcome, so the waiting dialog never stays on screen.
            @Override
            public void onFinish() {
                hideWaitingDialog();
            }
        });
    }

}
