// Plain stand-in of the Baidu map status: the centre and the zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    private final LatLng mTarget;
    private final float mZoom;

    private MapStatus(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    public LatLng getTarget() {
        return mTarget;
    }

    public float getZoom() {
        return mZoom;
    }

    /**
     * Only target and zoom can be set here; the Baidu builder also takes rotate and overlook.
     */
    public static class Builder {
        private LatLng mTarget;
        private float mZoom;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
