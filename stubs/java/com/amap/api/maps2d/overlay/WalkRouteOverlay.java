// Stand-in for the AMap 2D map SDK's route overlay (com.amap.api.maps2d.overlay), which no
// registry serves: draws a walking path on a map as a line with start, end and step markers.
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK overlay, which gives its start, end and step markers their own icons, each marker
 * here is a plain one with no icon.
 */
public class WalkRouteOverlay {
    private final AMap map;
    private final WalkPath path;
    private final LatLng start;
    private final LatLng end;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Marker> nodes = new ArrayList<Marker>();
    private Polyline line;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions().color(Color.BLUE).add(start);
        for (WalkStep step : path.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            nodes.add(map.addMarker(new MarkerOptions().position(toLatLng(points.get(0)))));
            for (LatLonPoint p : points) {
                options.add(toLatLng(p));
            }
        }
        line = map.addPolyline(options.add(end));
        markers.add(map.addMarker(new MarkerOptions().position(start)));
        markers.add(map.addMarker(new MarkerOptions().position(end)));
        markers.addAll(nodes);
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        nodes.clear();
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /** Centres the camera between start and end, zoomed so that both are in sight. */
    public void zoomToSpan() {
        double span = Math.max(Math.abs(start.latitude - end.latitude), Math.abs(start.longitude - end.longitude));
        // Unlike the SDK, which fits the two points to the view's size, the zoom here comes from
        // the span alone: log2(360 / span), kept between 3 and 18.
        float zoom = span == 0 ? 18 : (float) Math.min(18, Math.max(3, Math.log(360 / span) / Math.log(2)));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((start.latitude + end.latitude) / 2,
                (start.longitude + end.longitude) / 2), zoom));
    }

    public void setNodeIconVisibility(boolean visible) {
        for (Marker m : nodes) {
            m.setVisible(visible);
        }
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
