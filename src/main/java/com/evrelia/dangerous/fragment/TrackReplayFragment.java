/*
 * Replays a vehicle's recorded track on a Baidu map. The static trackInfos list has to be set
 * before the fragment is created. Its points are converted from GPS into map coordinates, drawn as
 * a red polyline with begin and end markers, and then walked point by point by a Runnable posted
 * on a static Handler. The play, pause, stop, forward and rewind buttons start and stop that
 * Runnable and change the delay between steps. For each point, move updates one arrow marker, its
 * heading icon, the info text and the map centre, and the list is released in onDestroy.
 */
package com.evrelia.dangerous.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.entity.TrackInfo;

import java.util.ArrayList;
import java.util.List;

public class TrackReplayFragment extends BaseFragment {

    @InjectView(R.id.map_view)
    MapView mMapView;
    @InjectView(R.id.tv_plate_no)
    TextView tvPlateNo;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.tv_play_speed)
    TextView tvPlaySpeed;
    @InjectView(R.id.iv_play)
    ImageView ivPlay;
    @InjectView(R.id.iv_pause)
    ImageView ivPause;

    /**
     * Static, so one queue is shared by every instance of this fragment; both trackRunnable and
     * speedRunnable are posted here.
     */
    private static Handler handler = new Handler();
    private BaiduMap mBaiduMap;
    /**
     * Speeds are delays in milliseconds between steps, so MAX_SPEED is the shortest delay and
     * MIN_SPEED the longest. Forward and rewind move in steps of 400, which gives the ladder 200,
     * 600, 1000, 1400, 1800 that showNowSpeed names.
     */
    private static final int MAX_SPEED = 200;
    private static final int MIN_SPEED = 1800;
    private static final int DEFAULT_SPEED = 1000;
    private int currentSpeed = DEFAULT_SPEED;//默认速度刚好
    /**
     * startPos is the index the replay starts from and returns to; currentPos is the index last
     * shown and is advanced by trackRunnable.
     */
    private int startPos;
    private int currentPos;

    private String plateNo = "";
    private String date = "";

    /**
     * Public static input shared across instances. It is read in onCreate and set to null in
     * onDestroy, so it has to be assigned again before each new fragment is created.
     */
    public static List<TrackInfo> trackInfos;
    /**
     * Map-coordinate copy of every track point in list order, used only for the polyline.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    private TrackInfo startInfo;
    /**
     * beginLatlng and endLatlng are the first and last points of the whole list and get fixed
     * markers. startLatlng is the point at startPos, where the map is first centred and navMarker
     * first sits.
     */
    private LatLng beginLatlng;
    private LatLng endLatlng;
    private LatLng startLatlng;
    /**
     * The moving arrow; it is created in initViews and repositioned by every move call.
     */
    private Marker navMarker;

    /**
     * Only play posts the stepping runnable; pause and stop remove it. Play and pause swap
     * visibility so that exactly one of the two shows at a time.
     */
    @OnClick({R.id.iv_rewind, R.id.iv_play, R.id.iv_pause, R.id.iv_stop, R.id.iv_forward})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rewind:
                // Rewind lengthens the delay: from the default 1000 it goes to 1400, then 1800. A
                // third press gives 2200, which is clamped back to 1800 and shows a snackbar
                // instead of the speed label.
                currentSpeed += 400;
                if (currentSpeed > MIN_SPEED) {
                    currentSpeed = MIN_SPEED;
                    showAutoHiddenSnackBar("已经达到最慢播放速度");
                } else {
                    showNowSpeed();
                }
                break;
            case R.id.iv_play:
                // post runs the first step at once, and each step then reposts itself with
                // currentSpeed, so a speed change applies from the next step.
                handler.post(trackRunnable);
                ivPlay.setVisibility(View.GONE);
                ivPause.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_pause:
                handler.removeCallbacks(trackRunnable);
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                break;
            case R.id.iv_stop:
                handler.removeCallbacks(trackRunnable);
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                // Resetting the index means the next play resumes at startPos + 1, because each
                // step advances before it moves.
                currentPos = startPos;
                //移动到第一个点
                move(startInfo);
                break;
            case R.id.iv_forward:
                // Forward shortens the delay: 1000, 600, 200. After that, 200 - 400 = -200 is
                // below MAX_SPEED and is clamped to 200.
                currentSpeed -= 400;
                if (currentSpeed < MAX_SPEED) {
                    currentSpeed = MAX_SPEED;
                    showAutoHiddenSnackBar("已经达到最快播放速度");
                } else {
                    showNowSpeed();
                }
                break;
        }
    }


    //隐藏速度提示
    private Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            tvPlaySpeed.setVisibility(View.GONE);
        }
    };

    /**
     * Names only the five ladder values; any other delay would leave the text empty. speedRunnable
     * hides the label again 300 ms after it is shown.
     */
    private void showNowSpeed() {
        String nowSpeed = "";
        switch (currentSpeed) {
            case MIN_SPEED:
                nowSpeed = "-2倍速";
                break;
            case 1400:
                nowSpeed = "-1倍速";
                break;
            case DEFAULT_SPEED:
                nowSpeed = "1倍速";
                break;
            case 600:
                nowSpeed = "2倍速";
                break;
            case MAX_SPEED:
                nowSpeed = "3倍速";
                break;
        }
        tvPlaySpeed.setText(nowSpeed);
        tvPlaySpeed.setVisibility(View.VISIBLE);
        handler.postDelayed(speedRunnable, 300);
    }

    private Runnable trackRunnable = new Runnable() {
        @Override
        public void run() {
            //每次加一个
            currentPos++;
            // Each run first advances currentPos, so a replay from startPos shows startPos + 1
            // first. Once the index passes the last point, the runnable does not reschedule and
            // the screen returns to startInfo.
            if (currentPos < trackInfos.size()) {
                TrackInfo info = trackInfos.get(currentPos);
                //移动第几个点
                move(info);
                //递归调用
                handler.postDelayed(this, currentSpeed);
            } else {
                //移除handler
                handler.removeCallbacks(this);
                //回到初始状态
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                // As with stop, resetting the index lets the next play begin again right after
                // startPos.
                currentPos = startPos;
                move(startInfo);
            }
        }
    };


    /**
     * Marker icons are created per instance when the fragment is constructed and are recycled in
     * onDestroy.
     */
    private BitmapDescriptor beginBmp = BitmapDescriptorFactory.fromResource(R.drawable.qishi);
    private BitmapDescriptor endBmp = BitmapDescriptorFactory.fromResource(R.drawable.zhongjie);
    //东
    private BitmapDescriptor dongBmp = BitmapDescriptorFactory.fromResource(R.drawable.jian_01);
    //西
    private BitmapDescriptor xiBmp = BitmapDescriptorFactory.fromResource(R.drawable.jian_02);
    //南
    private BitmapDescriptor nanBmp = BitmapDescriptorFactory.fromResource(R.drawable.jian_03);
    //北
    private BitmapDescriptor beiBmp = BitmapDescriptorFactory.fromResource(R.drawable.jian_04);
    //东北
    private BitmapDescriptor dongbeiBmp = BitmapDescriptorFactory.fromResource(R.drawable.jian_05);
    //西北
    private BitmapDescriptor xibeiBmp = BitmapDescriptorFactory.fromResource(R.drawable.jian_06);
    //西南
    private BitmapDescriptor xinanBmp = BitmapDescriptorFactory.fromResource(R.drawable.jian_07);
    //东南
    private BitmapDescriptor dongnanBmp = BitmapDescriptorFactory.fromResource(R.drawable.jian_08);


    /**
     * Reads the start index and labels from the arguments, with fallback text for missing keys.
     * Without a track list the activity is finished, and onCreateView checks the same condition.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            startPos = args.getInt("position", 0);
            // currentPos starts equal to startPos, so startPos must be a valid index into
            // trackInfos for initData to succeed.
            currentPos = startPos;
            plateNo = args.getString("plateNo", "车牌获取失败");
            date = args.getString("date", "日期获取失败");
        }
        if (trackInfos == null) {
            toast("轨迹详情加载失败,请稍后再试!");
            mActivity.finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_track_replay, container, false);
        // Injection must come before initViews, which uses the bound views.
        ButterKnife.inject(this, rootView);
        // Without a track the activity is already finishing, so nothing is drawn.
        if (trackInfos == null) {
            return rootView;
        }
        // initData must run first, because initViews draws startLatlng, latLngs and the begin and
        // end points that it fills.
        initData();
        initViews();
        return rootView;
    }

    /**
     * Converts each point's latitude and longitude strings from GPS into the map's coordinate
     * system with one converter, replacing its coord before each convert.
     */
    private void initData() {
        // An index outside the list throws here, before anything is drawn.
        startInfo = trackInfos.get(startPos);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(new LatLng(Double.valueOf(startInfo.getLat()), Double.valueOf(startInfo.getLon())));
        startLatlng = converter.convert();
        int size = trackInfos.size();
        // With a single point, i == 0 and i == size - 1 both hold, so the begin and end markers
        // share that point.
        for (int i = 0; i < size; i++) {
            TrackInfo info = trackInfos.get(i);
            double lat = Double.valueOf(info.getLat());
            double lon = Double.valueOf(info.getLon());
            converter.coord(new LatLng(lat, lon));
            LatLng latLng = converter.convert();
            //起始点
            if (i == 0) {
                beginLatlng = latLng;
            }
            //结束点
            if (i == size - 1) {
                endLatlng = latLng;
            }
            latLngs.add(latLng);
        }
    }

    /**
     * Centres the map on startLatlng at zoom 14, then adds the polyline, the begin and end markers
     * and the arrow marker. navMarker keeps the returned overlay so that move can change it later.
     */
    private void initViews() {
        tvPlateNo.setText(String.format(getString(R.string.label_plate), plateNo));
        tvDate.setText(String.format(getString(R.string.label_date), date));
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置地图缩放的参数
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(startLatlng)
                .zoom(14)
                .build();
        //设置地图状态
        MapStatusUpdate mu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mu);
        //设置路线
        OverlayOptions ooPolyline = new PolylineOptions()
                .width(5)
                .color(0xAAFF0000)
                .points(latLngs);
        mBaiduMap.addOverlay(ooPolyline);
        //设置起始点
        OverlayOptions beginOption = new MarkerOptions()
                .position(beginLatlng)
                .icon(beginBmp);
        mBaiduMap.addOverlay(beginOption);
        OverlayOptions endOption = new MarkerOptions()
                .position(endLatlng)
                .icon(endBmp);
        mBaiduMap.addOverlay(endOption);
        //信息
        String message = "时间:" + startInfo.getGpsTime().split(" ")[1] + "\r\n速度:" + startInfo.getSpeed() + " km/h";
        tvInfo.setText(message);
        //小箭
        int degree = Integer.parseInt(startInfo.getDir());
        BitmapDescriptor tmpBmp;
        if (degree > 10 && degree < 350) {
            if (degree >= 80 && degree <= 100)//东
            {
                tmpBmp = dongBmp;
            } else if (degree >= 170 && degree <= 190)//南
            {
                tmpBmp = nanBmp;
            } else if (degree >= 260 && degree <= 280)//西
            {
                tmpBmp = xiBmp;
            } else if (degree > 10 && degree < 80)//东北
            {
                tmpBmp = dongbeiBmp;
            } else if (degree > 100 && degree < 170)//东南
            {
                tmpBmp = dongnanBmp;
            } else if (degree > 190 && degree < 260)//西南
            {
                tmpBmp = xinanBmp;
            } else//西北
            {
                tmpBmp = xibeiBmp;
            }
        } else//北
        {
            tmpBmp = beiBmp;
        }
        //设置行进时标识
        OverlayOptions startOption = new MarkerOptions()
                .position(startLatlng)
                .icon(tmpBmp);
        navMarker = (Marker) (mBaiduMap.addOverlay(startOption));

    }

    /**
     * Shows one point: converts its coordinates, updates the info text and moves navMarker with
     * the same heading rules as initViews. It then recentres the map on the point without changing
     * the zoom.
     */
    private void move(TrackInfo pInfo) {
        // Uses a fresh converter on each call. initViews must already have run, since navMarker
        // and mBaiduMap are set there.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(new LatLng(Double.valueOf(pInfo.getLat()), Double.valueOf(pInfo.getLon())));
        LatLng _latlng = converter.convert();
        //小箭
        int degree = Integer.parseInt(pInfo.getDir());
        String message = "时间:" + pInfo.getGpsTime().split(" ")[1] + "\r\n速度:" + pInfo.getSpeed() + " km/h";
        tvInfo.setText(message);
        navMarker.setPosition(_latlng);
        if (degree > 10 && degree < 350) {
            if (degree >= 80 && degree <= 100)//东
            {
                navMarker.setIcon(dongBmp);
            } else if (degree >= 170 && degree <= 190)//南
            {
                navMarker.setIcon(nanBmp);
            } else if (degree >= 260 && degree <= 280)//西
            {
                navMarker.setIcon(xiBmp);
            } else if (degree > 10 && degree < 80)//东北
            {
                navMarker.setIcon(dongbeiBmp);
            } else if (degree > 100 && degree < 170)//东南
            {
                navMarker.setIcon(dongnanBmp);
            } else if (degree > 190 && degree < 260)//西南
            {
                navMarker.setIcon(xinanBmp);
            } else//西北
            {
                navMarker.setIcon(xibeiBmp);
            }
        } else//北
        {
            navMarker.setIcon(beiBmp);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(_latlng));
    }


    /**
     * The map view's lifecycle calls follow the fragment's own; onPause and onDestroyView below do
     * the same.
     */
    @Override
    public void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops playback before the map is destroyed, so no queued step calls move on a torn-down
        // view.
        handler.removeCallbacks(trackRunnable);
        // Exceptions from the map's teardown are printed and swallowed, and finally still lets the
        // fragment finish destroying its view.
        try {
            mMapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroyView();
        }
    }

    /**
     * Releases the ten icon bitmaps and clears the shared track list. A later instance must
     * therefore receive a fresh list, or it finishes in onCreate.
     */
    @Override
    public void onDestroy() {
        beginBmp.recycle();
        endBmp.recycle();
        dongBmp.recycle();
        xiBmp.recycle();
        nanBmp.recycle();
        beiBmp.recycle();
        dongbeiBmp.recycle();
        xibeiBmp.recycle();
        xinanBmp.recycle();
        dongnanBmp.recycle();
        trackInfos = null;
        System.gc();
        super.onDestroy();
    }
}
