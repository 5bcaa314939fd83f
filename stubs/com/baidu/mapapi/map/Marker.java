// Plain stand-in of a Baidu map marker: keeps its position, icon, title and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    /**
     * Title and extra info are fixed at creation here; Baidu's marker also has setters for both.
     */
    private final String mTitle;
    private final Bundle mExtraInfo;

    Marker(LatLng position, BitmapDescriptor icon, String title, Bundle extraInfo) {
        mPosition = position;
        mIcon = icon;
        mTitle = title;
        mExtraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public String getTitle() {
        return mTitle;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
