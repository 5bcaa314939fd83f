// Plain stand-in of a Baidu map icon: keeps the drawable resource id it was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }

    // No bitmap is held, so there is nothing to free.
    public void recycle() {
    }
}
