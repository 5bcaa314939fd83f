/*
 * Shows each vehicle from the vehicle-list request as a marker with a name label on a Baidu map,
 * and opens a details popup when a marker is tapped. refresh loads the list, filtered by plateNo,
 * into infos. fillData converts the positions into the parallel locations list and redraws the
 * overlays. The marker listener reads the vehicle back from the marker's bundle into selectCar for
 * showInfo. Loading starts on first visibility while infos is empty, on location_refresh events,
 * or from the search popup, which sets plateNo. The map view is passed the fragment's resume,
 * pause and destroy calls.
 */
package com.evrelia.dangerous.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.entity.VehicleInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.model.MenuPages;
import com.evrelia.dangerous.model.ReportPages;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.NetUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AllTruckLocationFragment extends BaseFragment {
    private DatePickerDialog dpd;
    private View rootView;
    private BaiduMap mBaiduMap;
    private VehicleInfo vehicleInfo;
    /**
     * Vehicles from the last successful request; replaced as a whole, never merged, so it always
     * mirrors one server reply.
     */
    private List<VehicleInfo> infos = new ArrayList<>();
    /**
     * Map centre used by initViews; fillData overwrites it only when exactly one vehicle is shown.
     */
    private LatLng location = new LatLng(31.304566, 120.589613);
    /**
     * Converted positions, kept index-aligned with infos so that locations.get(i) belongs to
     * infos.get(i) in fillData.
     */
    private List<LatLng> locations = new ArrayList<>();
    private int dateType = 1;
    /**
     * Plate filter sent with every refresh; starts as the argument vehicle's name or empty, and is
     * later set from the search box.
     */
    private String plateNo = "";
    private String sTime = "";
    private String eTime = "";
    private PopupWindow mSearchPopup;
    //选择的车辆
    private VehicleInfo selectCar;

    /**
     * Details popup, rebuilt on every marker tap; kept only so onDestroy can dismiss it.
     */
    private PopupWindow popupWindow;

    @InjectView(R.id.map_view)
    MapView mMapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            vehicleInfo = (VehicleInfo) getArguments().getSerializable(BUNDLE_KEY_ARGS);
            if (vehicleInfo != null) {
                // Starting with the argument vehicle's name makes the first refresh show only that
                // vehicle instead of the whole list.
                plateNo = vehicleInfo.getVname();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and reused when the view is created again, so map state and
        // overlays survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_track_list, container, false);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinds mMapView on each call, which initViews needs before it can read the map.
        ButterKnife.inject(this, rootView);

        initData();
        initViews();

        return rootView;
    }

    private void initData() {

    }

    private void initViews() {
        // Opens at the default location with zoom 6, animated; fillData may later recentre on a
        // single vehicle.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatus mMapStatus = new MapStatus.Builder().target(location).zoom(6).build();
        MapStatusUpdate mu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mu);

        // Removing before adding keeps the listener registered once, even when initViews runs
        // again on the cached view.
        mBaiduMap.removeMarkerClickListener(mMarkerClickListener);
        mBaiduMap.setOnMarkerClickListener(mMarkerClickListener);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while no vehicles are held, so switching back to this page does not repeat
        // the request; later reloads come from events or the search popup.
        if (isVisibleToUser && infos.size() == 0) {
            refresh();
        }
    }

    private void fillData() {
        locations.clear();
        for (VehicleInfo vi : infos) {
            double _lastLat = vi.getLastlat();
            double _lastLon = vi.getLastlon();
            // Device positions are converted from GPS coordinates into the map's own coordinate
            // system before being drawn; without this, markers would be drawn offset from the true
            // position.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(_lastLat, _lastLon));
            LatLng _location = converter.convert();
            locations.add(_location);
        }

        // With one vehicle the map jumps to it at zoom 13; with none or several, the current view
        // is kept as it is.
        if (locations.size() == 1) {
            location = locations.get(0);
            MapStatusUpdate mu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(location).zoom(13).build());
            mBaiduMap.setMapStatus(mu);
        }

        // Removes every overlay from the previous load first, so vehicles no longer in the reply
        // disappear and markers are not drawn twice.
        mBaiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.car);
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            VehicleInfo _vi = infos.get(i);
            Bundle extra = new Bundle();
            // The "info" key must match the one the marker listener reads to recover the tapped
            // vehicle.
            extra.putSerializable("info", _vi);

            LatLng _latlng = locations.get(i);
            OverlayOptions option = new MarkerOptions().position(_latlng).icon(bitmap).extraInfo(extra).title(_vi.getVname());
            mBaiduMap.addOverlay(option);

            // A second overlay per vehicle draws its name as a text label at the same point as its
            // marker.
            OverlayOptions textOption = new TextOptions().position(_latlng).bgColor(0xAAFFFF00).fontSize(26).fontColor(0xFFFF00FF).text(_vi.getVname());
            mBaiduMap.addOverlay(textOption);
        }

    }


    private void refresh() {
        // The waiting dialog is closed in onFinish, which the handler runs after success or
        // failure.
        showWaitingDialog();
        // Requests page 1 with Integer.MAX_VALUE as page size, so the whole list arrives in one
        // reply.
        ApiHttpClient.getVehicleList(mActivity, PrefManager.getPhone(), AppContext.getSgid(), plateNo, 1, Integer.MAX_VALUE, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                List<VehicleInfo> infoList = null;
                try {
                    // The parser receives the body from its second character. An empty or
                    // unreadable body throws here, and the old markers stay untouched.
                    s = s.substring(1);
                    Gson gson = new Gson();
                    //使用TypeToken的内部类来约束解析类型
                    infoList = gson.fromJson(s, new TypeToken<List<VehicleInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    // An unreadable reply is handled as a failed request.
                    onFailure(statusCode, headers, responseBody, e);
                    return;
                }
                // A reply that parses to null leaves infos and the map unchanged; an empty list
                // clears both.
                if (infoList != null) {
                    infos.clear();
                    infos.addAll(infoList);
                    fillData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Message choice: the error's own text if present, else a load-error tip when
                // connected, else a network-error tip.
                String message = error.getMessage();
                if (TextUtils.isEmpty(error.getMessage())) {
                    if (NetUtils.isConnected(mActivity)) {
                        message = getString(R.string.tip_load_data_error);
                    } else {
                        message = getString(R.string.tip_network_error);
                    }
                }
                showAutoHiddenSnackBar(message);
            }

            @Override
            public void onFinish() {
                hideWaitingDialog();
            }
        });
    }

    @Subscriber(tag = "location_refresh")
    public void onRefresh(boolean enabled) {
        if (enabled) {
            refresh();
        }
    }

    @Subscriber(tag = MenuPages.TAG_ALL_LOCATION)
    public void onSearch(boolean enabled) {
        if (enabled) {
            if (mSearchPopup == null) {
                initSearchPopup();
            }
            mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        }
    }

    @Subscriber(tag = ReportPages.TAG_ALL_LOCATION)
    public void onReportSearch(boolean enabled) {
        if (enabled) {
            if (mSearchPopup == null) {
                initSearchPopup();
            }
            mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在onResume时执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在onPause时执行mMapView.onPause()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Popups left open would outlive the activity's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (mSearchPopup != null) {
            mSearchPopup.dismiss();
        }
        //在onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        try {
            mMapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Reads back the vehicle that fillData stored under "info" in the marker's bundle.
            selectCar = (VehicleInfo) marker.getExtraInfo().getSerializable("info");

            //弹出窗口
            showInfo();
            return false;
        }
    };

    private void initPopupWindow() {
        View cv = View.inflate(mActivity, R.layout.popup_location, null);
        TextView tvPlateNo = (TextView) cv.findViewById(R.id.tv_plate_no);
        TextView tvPhone = (TextView) cv.findViewById(R.id.tv_phone);
        TextView tvAddress = (TextView) cv.findViewById(R.id.tv_address);
        TextView tvLastTime = (TextView) cv.findViewById(R.id.tv_last_time);
        TextView tvSpeed = (TextView) cv.findViewById(R.id.tv_speed);
        tvPlateNo.setText(String.format(getString(R.string.label_plate_no), selectCar.getVname()));
        // An empty phone number is replaced by a fixed placeholder text instead of an empty field.
        tvPhone.setText(String.format(getString(R.string.label_phone), TextUtils.isEmpty(selectCar.getPhone()) ? "暂无" : selectCar.getPhone()));
        tvAddress.setText(String.format(getString(R.string.label_address), selectCar.getLastAddress()));
        tvLastTime.setText(String.format(getString(R.string.label_last_time), selectCar.getLastTime()));
        tvSpeed.setText(String.format(getString(R.string.label_speed), selectCar.getSpeed()));

        // Full-width popup sized to its content; showInfo anchors it to the bottom centre of the
        // map.
        popupWindow = new PopupWindow(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupFromBottom);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent background together with outside-touchable and focusable settings lets a
        // touch outside the popup close it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    private void showInfo() {
        initPopupWindow();
        popupWindow.showAtLocation(mMapView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initSearchPopup() {
        View cv = View.inflate(mActivity, R.layout.popup_search_only_vname, null);
        final EditText etTruck = (EditText) cv.findViewById(R.id.et_truck);
        etTruck.requestFocus();
        // Moves the cursor to the end of any text kept from an earlier search.
        etTruck.setSelection(etTruck.getEditableText().length()); //将光标移至文字末尾
        cv.findViewById(R.id.bt_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text becomes the new plate filter, even when empty, and the list is
                // reloaded with it at once.
                plateNo = etTruck.getText().toString();
                mSearchPopup.dismiss();
                refresh();
            }
        });
        cv.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchPopup.dismiss();
            }
        });

        mSearchPopup = new PopupWindow(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSearchPopup.setOutsideTouchable(true);
        mSearchPopup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mSearchPopup.setBackgroundDrawable(dw);
    }

    /**
     * Left-pads one-digit values with a zero: 7 gives "07", 12 gives "12".
     */
    private String padToTwoDigits(int number) {
        String result = "0";
        if (number < 10) {
            result += number;
        } else {
            result = String.valueOf(number);
        }
        return result;
    }
}
