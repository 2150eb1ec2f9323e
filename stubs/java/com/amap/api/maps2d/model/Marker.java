// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves:
// a marker on the map.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private boolean visible = true;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        map.remove(this);
    }
}
