// Plain stand-in of a Baidu map line: keeps its width, colour and points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    private final int mWidth;
    private final int mColor;
    private final List<LatLng> mPoints;

    Polyline(int width, int color, List<LatLng> points) {
        mWidth = width;
        mColor = color;
        mPoints = points;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
