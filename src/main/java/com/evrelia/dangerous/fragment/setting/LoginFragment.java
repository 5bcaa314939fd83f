/*
 * Runs the login screen: it fills the inputs from saved preferences, starts an update check, and
 * presses the login button itself when auto-login was saved. A login is a chain of three requests:
 * credential login, then single-sign-on registration with the device id, then the company data
 * download. Each request starts only from the previous one's success callback. Every failure
 * branch goes through loginBreak, which re-enables the button and hides the waiting dialog. Full
 * success stores the company data in AppContext, saves the auto-login choice, opens a screen
 * chosen by account type, and finishes the host activity.
 */
package com.evrelia.dangerous.fragment.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.entity.CompanyData;
import com.evrelia.dangerous.entity.LoginInfo;
import com.evrelia.dangerous.entity.MessageInfo;
import com.evrelia.dangerous.entity.UpDateInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.JsonUtils;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.utils.UpdateManger;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment {


    /**
     * These fields are filled by the generated injector during onCreateView and are null before
     * that and after reset.
     */
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.checkBox)
    CheckBox cbAutoLogin;
    @InjectView(R.id.bt_login)
    Button btLogin;

    /**
     * These hold the values read at the last login click, or the saved preferences at startup. The
     * asynchronous callbacks read them later, so they are what gets saved on success.
     */
    private String phone;
    private String password;
    private boolean isAutoLogin;
    /**
     * Both inputs share this listener. NEXT moves focus to the password with the caret at its end.
     * GO presses the login button, so the keyboard path gets the same validation as a tap.
     * Returning true for every action id consumes all editor actions, including ones not handled
     * here.
     */
    TextView.OnEditorActionListener mActionListener= new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etPassword.requestFocus();
                etPassword.setSelection(etPassword.getEditableText().length());
            } else if (actionId == EditorInfo.IME_ACTION_GO) {
                btLogin.performClick();
            }
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView=inflater.inflate(R.layout.fragment_login,container,false);
        // Injection must come before initViews, which uses every bound field.
        ButterKnife.inject(this, rootView);
        // initData must run first because initViews writes phone, password and isAutoLogin into
        // the views.
        initData();
        initViews();
        return rootView;
    }

    @OnClick(R.id.bt_login)
    public void actionLogin(View view){
        // This overwrites the preference-loaded values with whatever is in the inputs now.
        phone=etPhone.getText().toString();
        password=etPassword.getText().toString();
        // Only the length is checked, so any 11 characters pass. A 10-digit entry such as
        // "1381234567" sets the error and stops here.
        if(phone.length()!=11){
            etPhone.setError("请填写11位号码");
            return;
        }
        if (TextUtils.isEmpty(password)){
            etPassword.setError("密码不可为空");
            return;
        }
        login();
    }
    private void initData(){
        phone= PrefManager.getPhone();
        password=PrefManager.getPassword();
        isAutoLogin=PrefManager.getAutoLogin();
    }
    private void initViews(){
        // The update check is not awaited, so it runs alongside an auto-login triggered below. On
        // CODE 1 the version and download URL are saved to preferences before UpdateManger's
        // checkUpdate is called. Any other code shows the server's message.
        ApiHttpClient.getUpDate(mActivity,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                UpDateInfo upDateInfo=JsonUtils.fromJson(response.toString(),UpDateInfo.class);
                if (upDateInfo!=null){
                    if (upDateInfo.getCODE()==1){
                        String serverVersion=upDateInfo.getVERSION();
                        String downLoadUrl=upDateInfo.getURL();
                        PrefManager.setVersionName(serverVersion);
                        PrefManager.setDownLoadUrl(downLoadUrl);
                        Log.i("更新信息","版本号:"+serverVersion+"下载地址:"+downLoadUrl);
                        new UpdateManger(mActivity).checkUpdate();
                    }else {
                        showAutoHiddenSnackBar(upDateInfo.getMESSAGE());
                    }
                }else {
                    showAutoHiddenSnackBar("获取信息为空,请稍后再试!");
                }
            }

            // The check runs beside an auto-login, so it leaves the login's button and waiting
            // dialog alone.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                showAutoHiddenSnackBar("获取信息失败,请稍后再试!");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showAutoHiddenSnackBar("网络连接失败,请稍后再试!");
            }

            // Nothing is cleaned up here because this request never disables the button or shows
            // the waiting dialog.
            @Override
            public void onFinish() {
            }
        });
        // These show the saved credentials, which are also what an auto-login click submits.
        etPhone.setText(phone);
        etPassword.setText(password);
        //监听软键盘的防范键
        etPhone.setOnEditorActionListener(mActionListener);
        etPassword.setOnEditorActionListener(mActionListener);
        cbAutoLogin.setChecked(isAutoLogin);
        // Auto-login goes through performClick, so saved values that fail validation just show the
        // field error and no request is sent.
        if (isAutoLogin){
            btLogin.performClick();
        }
    }

    private void login(){
        // Clearing focus here matters when the login comes from the keyboard's GO action.
        etPhone.clearFocus();
        etPassword.clearFocus();
        // When offline, the button is not yet disabled, so it stays usable. Neither dialog choice
        // restarts the login.
        if(!NetUtils.isConnected(mActivity)){
            showCustomConfirmDialog("网络未连接", "将无法继续操作,是否立即开启?", "立即开启", "暂且退出",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            NetUtils.openSetting(mActivity);
                            mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
        }else {
            // Disabling the button stops a second chain from starting while one is pending. Only
            // loginBreak re-enables it; the success path finishes the activity instead.
            btLogin.setEnabled(false);
            showWaitingDialog();
            ApiHttpClient.logIn(mActivity,phone,password, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    LoginInfo loginInfo = JsonUtils.fromJson(response.toString(), LoginInfo.class);
                    if (loginInfo!= null) {
                        // This endpoint signals success with messageCode 1, while the company data
                        // response uses 0.
                        if (loginInfo.getMessageCode() == 1) {
                            int sgid = loginInfo.getSgid();
                            String handlerAddress = loginInfo.getHandlerAddress();
                            // Credentials, sgid, account source, type and handler address are
                            // saved after this first step, so they persist even if a later step
                            // fails.
                            PrefManager.setPhone(phone);
                            PrefManager.setPassword(password);
                            PrefManager.setSgid(loginInfo.getSgid());
                            PrefManager.setAccountFrom(loginInfo.getFrom());
                            PrefManager.setAccountType(loginInfo.getType());
                            PrefManager.setHandlerAddress(handlerAddress);
                            // The client gets the server-supplied handler address before the
                            // follow-up requests are sent.
                            ApiHttpClient.setHandlerAddress(handlerAddress);
                            // The numeric sgid is sent as a string together with the device id
                            // from AppContext.
                            singleLogin(phone, String.valueOf(sgid), AppContext.getUDID());
                        } else {
                            loginBreak(loginInfo.getMessageInfo());
                        }
                    } else {
                        loginBreak("登录失败,请稍后再试!");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    loginBreak("登录失败,请稍后再试!");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    loginBreak("网络异常,请稍后再试!");
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * 单点登录
     */
    private void singleLogin(final String loginPhone, final String sgid, String udid){
        ApiHttpClient.singleLogin(mActivity,loginPhone,sgid,udid, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MessageInfo mi=JsonUtils.fromJson(response.toString(),MessageInfo.class);
                if (mi!=null){
                    // Only code 1 continues to the company data request; any other code shows the
                    // server's message and ends the chain.
                    if (mi.getMessageCode()==1){
                        getCompanyData(loginPhone,sgid);
                    }else {
                        loginBreak(mi.getMessageInfo());
                    }
                }else {
                    loginBreak("登录失败,请稍后再试!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loginBreak("操作失败,请稍后再试!");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                loginBreak("网络异常,请稍后再试!");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 登录成功后 获取企业信息
     */
    private void getCompanyData(String loginPhone, String sgid){
        ApiHttpClient.getCompanyData(mActivity,loginPhone,sgid,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                CompanyData cd=JsonUtils.fromJson(response.toString(),CompanyData.class);
                //MessageCode 不等于0 是错误消息
                if (cd!=null){
                    // Each list from the response replaces the matching shared value in
                    // AppContext, for other screens to read after this activity closes.
                    if (cd.getMessageCode()==0) {
                        AppContext.setTruckInfo(cd.getTruckInfos());
                        AppContext.setTrailerInfo(cd.getTrailerInfos());
                        AppContext.setCheckCompany(cd.getCheckCompanies());
                        AppContext.setCheckInfo(cd.getCheckInfos());
                        AppContext.setLoadInfo(cd.getLoadInfos());
                        AppContext.setDriverInfo(cd.getDriverInfos());
                        AppContext.setSupercargoInfo(cd.getSupercargoInfos());
                        AppContext.setDangerInfo(cd.getDangerInfos());
                        AppContext.setPoisonInfo(cd.getPoisonInfos());

                        //关联车辆和人员
                        AppContext.setLinkTruck(cd.getLinkTruck());
                        AppContext.setLinkPeople(cd.getLinkPeople());

                        // The checkbox state is saved only after the whole chain succeeds. An
                        // unchecked box stores false, so the next start will not auto-login.
                        PrefManager.setAutoLogin(cbAutoLogin.isChecked());

                        // This reads the type saved in the first step: type 2 opens the form list,
                        // and any other value opens the main screen.
                        if (PrefManager.getAccountType()==2){
                            UIHelper.showFormList(mActivity);
                        }else {
                            UIHelper.showMain(mActivity);
                        }

                        // The login activity is closed so it is not left beneath the opened
                        // screen.
                        mActivity.finish();
                    }else {
                        loginBreak(cd.getMessageInfo());
                    }
                }else {
                    loginBreak("登录失败,请稍后再试!");
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loginBreak("操作失败,请稍后再试!");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
               loginBreak("网络异常,请稍后再试!");
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Undoes the in-progress state set before the login request and shows the message when
     * showMessage is true.
     */
    private void loginBreak(String message,boolean showMessage){
        btLogin.setEnabled(true);
        hideWaitingDialog();
        if (showMessage){
            showAutoHiddenSnackBar(message);
        }
    }
    /**
     * Every failure path in the chain calls this form, so the message is always shown.
     */
    private void loginBreak(String message){
        loginBreak(message,true);
    }
}
