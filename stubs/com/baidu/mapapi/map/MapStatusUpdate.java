// Plain stand-in of a Baidu map status change: either a whole new status or a new centre that
// keeps the current zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final MapStatus mStatus;
    private final LatLng mTarget;

    MapStatusUpdate(MapStatus status, LatLng target) {
        mStatus = status;
        mTarget = target;
    }

    MapStatus applyTo(MapStatus current) {
        if (mStatus != null) {
            return mStatus;
        }
        return new MapStatus.Builder().target(mTarget).zoom(current.getZoom()).build();
    }
}
