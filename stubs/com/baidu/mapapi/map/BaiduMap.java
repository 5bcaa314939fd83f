// Plain stand-in of the Baidu map controller: keeps the map type, the map status, the overlays and
// the marker click listener, so tests and readers can see what the app put on the map.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private MapStatus mMapStatus = new MapStatus.Builder().build();
    private final List<Overlay> mOverlays = new ArrayList<>();
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap() {
    }

    // Only the normal map type exists here.
    public void setMapType(int type) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.applyTo(mMapStatus);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.applyTo(mMapStatus);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        mOverlays.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        if (mMarkerClickListener == listener) {
            mMarkerClickListener = null;
        }
    }

    public List<Overlay> getOverlays() {
        return mOverlays;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public OnMarkerClickListener getMarkerClickListener() {
        return mMarkerClickListener;
    }
}
