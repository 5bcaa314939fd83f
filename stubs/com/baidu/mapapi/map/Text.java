// Plain stand-in of a Baidu map text label: keeps its position and text.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Text extends Overlay {
    private final LatLng mPosition;
    private final String mText;

    Text(LatLng position, String text) {
        mPosition = position;
        mText = text;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getText() {
        return mText;
    }
}
