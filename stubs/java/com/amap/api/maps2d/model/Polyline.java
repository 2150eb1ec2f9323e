// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves:
// a line on the map.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public final class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }
}
