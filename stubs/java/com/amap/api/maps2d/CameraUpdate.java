// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves:
// a camera move, the point to look at and the zoom level.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
