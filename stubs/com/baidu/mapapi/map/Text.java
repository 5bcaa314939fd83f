// Plain stand-in of a Baidu map text label: keeps its position, text, colours and font size.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Text extends Overlay {
    private final LatLng mPosition;
    private final String mText;
    private final int mBgColor;
    private final int mFontColor;
    private final int mFontSize;

    Text(LatLng position, String text, int bgColor, int fontColor, int fontSize) {
        mPosition = position;
        mText = text;
        mBgColor = bgColor;
        mFontColor = fontColor;
        mFontSize = fontSize;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getText() {
        return mText;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public int getFontSize() {
        return mFontSize;
    }
}
