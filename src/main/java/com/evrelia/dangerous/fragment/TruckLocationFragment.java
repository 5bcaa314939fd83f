/*
 * Shows one vehicle's last reported position on a Baidu map, with a details popup. onCreate takes
 * a VehicleInfo from the arguments. onCreateView converts its last GPS fix into map coordinates,
 * builds the popup, and then draws a car marker and a name label at that point. The popup opens
 * after a delay on each onStart and on marker taps; onStop cancels a pending show, and
 * onDestroyView dismisses the popup before the map view is destroyed.
 */
package com.evrelia.dangerous.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.entity.VehicleInfo;

public class TruckLocationFragment extends BaseFragment {
    @InjectView(R.id.map_view)
    MapView mMapView;

    private BaiduMap mBaiduMap;
    private double lastLat;
    private double lastLon;
    private LatLng location;

    private PopupWindow popupWindow;
    /**
     * One handler per instance, so onStop can clear every pending post with a single call.
     */
    private Handler handler = new Handler();
    private VehicleInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing bundle or a missing entry under BUNDLE_KEY_ARGS leaves info null.
            info = (VehicleInfo) args.getSerializable(BUNDLE_KEY_ARGS);
        }
        if (info == null) {
            toast("车辆详情加载失败,请稍后再试!");
            mActivity.finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_track_list, container, false);
        ButterKnife.inject(this, rootView);
        // Without a vehicle the activity is already finishing, so nothing is built.
        if (info == null) {
            return rootView;
        }
        // initData sets location and initPopupWindow sets popupWindow before initViews runs, since
        // initViews places overlays at location and wires marker taps to the popup.
        initData();
        initPopupWindow();
        initViews();
        return rootView;
    }

    /**
     * Converts the last GPS latitude and longitude into the map's coordinate system; the marker,
     * the label and the map centre all use this one point.
     */
    private void initData() {
        lastLat = info.getLastlat();
        lastLon = info.getLastlon();
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(new LatLng(lastLat, lastLon));
        location = converter.convert();
    }

    private void initViews() {
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置地图缩放的参数
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(location)
                .zoom(13)
                .build();
        //设置地图状态
        MapStatusUpdate mu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mu);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.car);

        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(location)
                .icon(bitmap)
                .title(info.getVname());
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // The text label sits on the same point as the car marker and shows the same vehicle name.
        OverlayOptions textOption = new TextOptions()
                .position(location)
                .bgColor(0xAAFFFF00)
                .fontSize(26)
                .fontColor(0xFFFF00FF)
                .text(info.getVname());
        mBaiduMap.addOverlay(textOption);

        // Tapping any marker on this map opens the popup; the marker argument is not checked.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showInfo();
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no popup without a vehicle.
        if (popupWindow == null) {
            return;
        }
        // Waits 1 s so that mMapView is attached to a window, whose token showAtLocation needs.
        // This runs on every onStart, so the popup reopens whenever the fragment comes back;
        // onStop drops it if the screen is left before then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInfo();
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        // Passing null removes every pending callback and message on this handler, including a
        // popup show posted by onStart that has not yet run.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onResume() {
        // Here super runs before the map view's own resume and pause calls.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The popup belongs to this view; a new view builds its own, which onStart shows.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        try {
            mMapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroyView();
        }
    }

    /**
     * The texts are set once from info when the view is built. An empty phone number shows
     * placeholder text instead.
     */
    private void initPopupWindow() {
        View cv = View.inflate(mActivity, R.layout.popup_location, null);
        TextView tvPlateNo = (TextView) cv.findViewById(R.id.tv_plate_no);
        TextView tvPhone = (TextView) cv.findViewById(R.id.tv_phone);
        TextView tvAddress = (TextView) cv.findViewById(R.id.tv_address);
        TextView tvLastTime = (TextView) cv.findViewById(R.id.tv_last_time);
        TextView tvSpeed = (TextView) cv.findViewById(R.id.tv_speed);
        tvPlateNo.setText(String.format(getString(R.string.label_plate_no), info.getVname()));
        tvPhone.setText(String.format(getString(R.string.label_phone), TextUtils.isEmpty(info.getPhone()) ? "暂无" : info.getPhone()));
        tvAddress.setText(String.format(getString(R.string.label_address), info.getLastAddress()));
        tvLastTime.setText(String.format(getString(R.string.label_last_time), info.getLastTime()));
        tvSpeed.setText(String.format(getString(R.string.label_speed), info.getSpeed()));
        //构造函数,根据需要配置框的参数
        popupWindow = new PopupWindow(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //弹入 弹出动画
        popupWindow.setAnimationStyle(R.style.PopupFromBottom);
        //点击窗口外面window消失
        popupWindow.setOutsideTouchable(true);
        //要为popWindow设置一个背景才有效
        popupWindow.setFocusable(true);
        // Alpha 0, so only the inflated layout's own background is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    /**
     * Anchors the full-width popup to the bottom centre of the window that holds mMapView. It
     * needs that view attached, which the delayed call in onStart waits for.
     */
    private void showInfo() {
        popupWindow.showAtLocation(mMapView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
