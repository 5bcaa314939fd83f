package com.evrelia.dangerous.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Covers a list that has nothing to show: 1 the first page failed, 3 no data, 4 hidden.
 */
public class EmptyLayout extends TextView {
    public static final int NETWORK_ERROR = 1;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        setText(type == NETWORK_ERROR ? "加载失败,点击重试" : "暂无数据");
    }
}
