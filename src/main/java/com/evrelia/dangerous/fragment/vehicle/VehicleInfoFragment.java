/*
 * Shows one vehicle's details and offers dial, SMS, location, track and report actions, plus a
 * follow toggle stored in a local SQLite table. onCreate takes the VehicleInfo from the fragment
 * arguments, opens the database and checks whether this phone, sgid and vehicle id already have a
 * row. onCreateView binds the views and fills them from that argument object. The options menu can
 * reload the vehicle from the server, which replaces vehicleInfo, or add or delete the follow row
 * and post an update event under VehicleSearchFragment's tag. The database opened in onCreate is
 * closed in onDestroy.
 */
package com.evrelia.dangerous.fragment.vehicle;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.db.DBHelper;
import com.evrelia.dangerous.db.DBManager;
import com.evrelia.dangerous.entity.VehicleInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.AppUtils;

import java.util.List;

import org.apache.http.Header;
import org.simple.eventbus.EventBus;

public class VehicleInfoFragment extends BaseFragment {
    /**
     * Holds the argument object until a refresh succeeds; each action handler forwards whichever
     * object is current.
     */
    private VehicleInfo vehicleInfo;
    /**
     * The vehicle id used both as a key for follow rows and in the refresh request.
     */
    private String vid = "";
    /**
     * Read once in onCreate; later toggles change the menu items directly and leave this flag as
     * it was.
     */
    private boolean isFcoused;

    /**
     * Saved by onCreateOptionsMenu so onOptionsItemSelected can switch both follow items.
     */
    private Menu mMenu;
    /**
     * Opened in onCreate, used by every follow lookup, insert and delete, and closed in onDestroy.
     */
    private SQLiteDatabase db;

    @InjectView(R.id.tv_plate_no)
    TextView tvPlateNo;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_mileage)
    TextView tvMileage;
    @InjectView(R.id.tv_last_time)
    TextView tvLastTime;
    @InjectView(R.id.tv_speed)
    TextView tvSpeed;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.bt_track)
    Button btTrack;

    @OnClick(R.id.bt_call)
    public void call(View view) {
        // Dials the phone of the current vehicleInfo, which a refresh may have replaced.
        AppUtils.openDial(mActivity, vehicleInfo.getPhone());
    }

    @OnClick(R.id.bt_message)
    public void sendMessage(View view) {
        AppUtils.openSMS(mActivity, "", vehicleInfo.getPhone());
    }

    @OnClick(R.id.bt_location)
    public void showLocation(View view) {
        Bundle args = new Bundle();
        // The key is the one onCreate reads, so the opened screen receives the vehicle in the same
        // form this fragment did.
        args.putSerializable(BUNDLE_KEY_ARGS, vehicleInfo);
        UIHelper.showTruckLocation(mActivity, args);
    }

    @OnClick(R.id.bt_track)
    public void showTrack(View view) {
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_ARGS, vehicleInfo);
        UIHelper.showTrackList(mActivity, args);
    }

    @OnClick(R.id.bt_report)
    public void showReport(View view) {
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_ARGS, vehicleInfo);
        UIHelper.showReport(mActivity, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the refresh and follow items
        // never appear.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            vehicleInfo = (VehicleInfo) args.getSerializable(BUNDLE_KEY_ARGS);
            // The suid field serves as the vehicle id for the whole fragment.
            vid = vehicleInfo.getSuid();
        }
        db = new DBHelper(mActivity).getWritableDatabase();
        // Follow state is tracked per triple of signed-in phone, sgid and vehicle id.
        isFcoused = DBManager.isFocusExist(db, PrefManager.getPhone(), PrefManager.getSgid(), vid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_info, container, false);
        // Binding has to come before initViews, which writes through the injected fields.
        ButterKnife.inject(this, view);

        initViews();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu holds both follow items; exactly one of them is made visible, to match
        // isFcoused.
        inflater.inflate(R.menu.menu_focus, menu);
        mMenu = menu;
        MenuItem focus = menu.findItem(R.id.action_focus);
        MenuItem unfocus = menu.findItem(R.id.action_unfocus);
        if (isFcoused) {
            focus.setVisible(false);
            unfocus.setVisible(true);
        } else {
            focus.setVisible(true);
            unfocus.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MenuItem focus = mMenu.findItem(R.id.action_focus);
        MenuItem unfocus = mMenu.findItem(R.id.action_unfocus);
        switch (item.getItemId()) {
            case R.id.action_refresh:
                refresh();
                break;
            case R.id.action_focus:
                // Only a row id other than -1 swaps the items and confirms; otherwise the menu
                // stays as it was.
                int rowId = (int) DBManager.addFocus(db, PrefManager.getPhone(), PrefManager.getSgid(), vid);
                if (rowId != -1) {
                    focus.setVisible(false);
                    unfocus.setVisible(true);
                    showAutoHiddenSnackBar("关注成功");
                }
                // The update event is posted whether or not the insert succeeded.
                EventBus.getDefault().post(true, VehicleSearchFragment.TAG_VEHICLE_UPDATE);
                break;
            case R.id.action_unfocus:
                // The result is taken as a count of deleted rows; only a positive count swaps the
                // items back.
                int ret = DBManager.deleteFocus(db, PrefManager.getPhone(), PrefManager.getSgid(), vid);
                if (ret > 0) {
                    focus.setVisible(true);
                    unfocus.setVisible(false);
                    showAutoHiddenSnackBar("取消关注成功");
                }
                EventBus.getDefault().post(true, VehicleSearchFragment.TAG_VEHICLE_UPDATE);
                break;
        }
        return true;
    }

    private void refresh() {
        // The dialog is hidden in onFinish, which runs after either the success or the failure
        // callback.
        showWaitingDialog("车辆详情加载中");
        ApiHttpClient.getVehicleInfo(mActivity, PrefManager.getPhone(), vid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                List<VehicleInfo> list = null;
                try {
                    // The first character is dropped before parsing; a parse exception leaves list
                    // null, which ends in onFailer.
                    s = s.substring(1);
                    Gson gson = new Gson();
                    list = gson.fromJson(s, new TypeToken<List<VehicleInfo>>() {
                    }.getType());
                } catch (Exception e) {

                }
                if (list != null && list.size() > 0) {
                    // Only the first element of the returned list is kept and shown.
                    vehicleInfo = list.get(0);
                    String mileage = vehicleInfo.getLastMileage();
                    String speed = vehicleInfo.getSpeed();
                    tvPlateNo.setText(vehicleInfo.getVname());
                    tvPhone.setText(TextUtils.isEmpty(vehicleInfo.getPhone()) ? "暂无" : vehicleInfo.getPhone());
                    // An empty mileage shows "0 km"; otherwise the unit is appended, so "1520"
                    // becomes "1520 km".
                    tvMileage.setText(TextUtils.isEmpty(mileage) ? "0 km" : mileage + " km");
                    tvLastTime.setText(vehicleInfo.getLastTime());
                    tvSpeed.setText(TextUtils.isEmpty(speed) ? "0 km/h" : speed + " km/h");
                    tvLocation.setText(vehicleInfo.getLastAddress());
                } else {
                    onFailer();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onFailer();
            }

            @Override
            public void onFinish() {
                hideWaitingDialog();
            }
        });
    }

    private void initViews() {
        // When PrefManager reports account source 2, the track button is disabled while the other
        // buttons stay active.
        if (PrefManager.getAccountFrom() == 2) {
            btTrack.setEnabled(false);
        }
        // Uses the same formatting as a successful refresh, so both paths render a vehicle
        // identically.
        String mileage = vehicleInfo.getLastMileage();
        String speed = vehicleInfo.getSpeed();
        tvPlateNo.setText(vehicleInfo.getVname());
        tvPhone.setText(TextUtils.isEmpty(vehicleInfo.getPhone()) ? "暂无" : vehicleInfo.getPhone());
        tvMileage.setText(TextUtils.isEmpty(mileage) ? "0 km" : mileage + " km");
        tvLastTime.setText(vehicleInfo.getLastTime());
        tvSpeed.setText(TextUtils.isEmpty(speed) ? "0 km/h" : speed + " km/h");
        tvLocation.setText(vehicleInfo.getLastAddress());
    }

    private void onFailer() {
        toast("车辆信息加载失败");
        // Finishing the host activity means a failed refresh closes the whole details screen.
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }
}
