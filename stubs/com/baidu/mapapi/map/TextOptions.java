// Plain stand-in of the Baidu map text label options.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
    private LatLng mPosition;
    private String mText;
    private int mBgColor;
    private int mFontColor;
    private int mFontSize;

    public TextOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public TextOptions text(String text) {
        mText = text;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        mBgColor = bgColor;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        mFontColor = fontColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        mFontSize = fontSize;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Text(mPosition, mText, mBgColor, mFontColor, mFontSize);
    }
}
