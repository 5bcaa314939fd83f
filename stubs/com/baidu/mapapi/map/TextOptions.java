// Plain stand-in of the Baidu map text label options; colours and font size are not drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
    private LatLng mPosition;
    private String mText;

    public TextOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public TextOptions text(String text) {
        mText = text;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Text(mPosition, mText);
    }
}
