// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves:
// the map of one MapView. It keeps the camera and the markers, polygons and lines put on it,
// and redraws its view when they change.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    final List<Object> overlays = new ArrayList<Object>();
    LatLng cameraTarget;
    float cameraZoom = 10;
    boolean trafficEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(this, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(this, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(this, options));
    }

    /** Takes an overlay off the map; the overlays call it from their remove(). */
    public void remove(Object overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    private <T> T add(T overlay) {
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }
}
