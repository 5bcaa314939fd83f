/*
 * Hosts the form list screen: init puts a FormListFragment into the layout's container and passes
 * along any argument bundle from the launching intent. The options menu handles logout, a manual
 * update check, feedback, password change and exit. A back press shows a hint first and exits on a
 * second press within 2000 ms. Exiting goes through logOut, which starts a single-logout request
 * and then closes the screen through the base back behaviour without waiting for the reply.
 */
package com.evrelia.dangerous.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseActivity;
import com.evrelia.dangerous.entity.MessageInfo;
import com.evrelia.dangerous.fragment.vehicle.FormListFragment;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.JsonUtils;
import com.evrelia.dangerous.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的单据
 */
public class FormListActivity extends BaseActivity {
    /**
     * Key under which the launching intent may carry a Bundle; init passes it to the fragment as
     * its arguments.
     */
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    /**
     * Tag given to the fragment in the container, so it can be found again through the fragment
     * manager.
     */
    private static final String TAG = "FLAG_TAG";

    /**
     * Set after the transaction is committed. Being weak, it does not keep the fragment alive once
     * the fragment manager lets it go.
     */
    private WeakReference<Fragment> mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.v2_activity_simple_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Intent data = getIntent();
        // Stops setup with an exception when there is no intent at all. A missing args bundle is
        // allowed and just leaves the fragment without arguments.
        if (data == null) {
            throw new RuntimeException("you must provide a page info to display");
        }

        setActionBarTitle(R.string.title_form_list);

        try {
            // Reflective construction needs a public no-argument constructor. Any failure is
            // caught below and only printed, which leaves the container empty while the activity
            // stays open.
            Fragment fragment = FormListFragment.class.newInstance();
            Bundle args = data.getBundleExtra(BUNDLE_KEY_ARGS);
            if (args != null) {
                fragment.setArguments(args);
            }

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            // replace removes whatever is already in the container before adding this fragment.
            trans.replace(R.id.container, fragment, TAG);
            trans.commit();
            mFragment = new WeakReference<Fragment>(fragment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the listener that the update menu item installs, because that anonymous listener
        // holds this activity and could otherwise run after the activity is destroyed.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_driver, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch breaks out to the super call, so the base class also sees every item.
        switch (item.getItemId()) {
            case R.id.action_logout:
                // Auto-login is turned off before logOut so the login screen opened next asks for
                // credentials again.
                PrefManager.setAutoLogin(false);
                logOut();
                UIHelper.showLogin(this);
                break;
            case R.id.action_update:
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        // Status 1 and any status without its own case show the same "latest
                        // version" toast, so only 0 and 3 behave differently.
                        switch (updateStatus) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(FormListActivity.this
                                                .getApplicationContext(),
                                        updateInfo);
                                break;
                            case 1: // has no update
                                ToastUtils.showShort(getApplicationContext(), "您正在使用最新版本");
                                break;
                            case 3: // time out
                                ToastUtils.showShort(getApplicationContext(), "响应超时");
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), "您正在使用最新版本");
                                break;
                        }
                    }
                });
                // These settings must come before update(), which reads them. With auto popup off,
                // the listener above is the only place the result is shown.
                UmengUpdateAgent.setUpdateOnlyWifi(false); // 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提示，则请添加该行代码
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setDeltaUpdate(true);
                UmengUpdateAgent.update(getApplicationContext());
                break;
            case R.id.action_feedback:
                UIHelper.feedBack(this);
                break;
            case R.id.action_change_password:
                UIHelper.changePassword(this);
                break;
            case R.id.action_exit:
                logOut();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back按钮行为控制
     */
    private long mLastExitTime;

    @Override
    public void onBackPressed() {
        // The first press shows the hint; a second press within 2000 ms exits as the menu's exit
        // does.
        if ((System.currentTimeMillis() - mLastExitTime) >= 2000) {
            mLastExitTime = System.currentTimeMillis();
            showAutoHiddenSnackBar("再按一次退出");
        } else {
            logOut();
        }
    }

    /**
     * The request runs asynchronously. The handlers below may run after the activity has closed,
     * so they use the application context rather than the activity.
     */
    private void logOut() {

        // Concatenating with "" turns the value from getSgid into a string for the request.
        ApiHttpClient.singleLogout(PrefManager.getPhone(), PrefManager.getSgid() + "", AppContext.getUDID(),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        // A reply that cannot be parsed and a reply with message code 0 both show
                        // the failure toast. Any other code is treated as success and shows
                        // nothing.
                        MessageInfo mi = JsonUtils.fromJson(response.toString(), MessageInfo.class);
                        if (mi != null) {
                            switch (mi.getMessageCode()) {
                                case 0:
                                    ToastUtils.showLong(getApplicationContext(), "该帐号更新登录状态失败,其他设备将无法登录!");
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            ToastUtils.showLong(getApplicationContext(), "该帐号更新登录状态失败,其他设备将无法登录!");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        ToastUtils.showLong(getApplicationContext(), "该帐号更新登录状态失败,其他设备将无法登录!");
                    }

                    // The client calls this second overload when the error body is not JSON; it
                    // shows the same message as the JSON case.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        ToastUtils.showLong(getApplicationContext(), "该帐号更新登录状态失败,其他设备将无法登录!");
                    }
                });

        // Calls the base back behaviour directly, skipping this class's double-press check, so the
        // screen closes whether or not the request has finished.
        super.onBackPressed();
    }

    /**
     * findViewById returns null if the current layout has no iv_actionbar_shadow, so this works
     * only when that view is present. GONE also removes the shadow's space from the layout.
     */
    public void hideActionBarShadow() {
        findViewById(R.id.iv_actionbar_shadow).setVisibility(View.GONE);
    }
}
