// Stand-in for the AMap SDK (com.amap.api, not served here). The map renderer, the location device and
// the search services are not rebuilt: the map keeps its camera, markers and a Mercator projection
// over its view; no location fix arrives; searches answer that the network cannot be reached.
// Web Mercator: at zoom z the world is 256 * 2^z pixels wide; the camera target sits at the view's
// centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = 256 * Math.pow(2, map.getCameraPosition().zoom);
        LatLng target = map.getCameraPosition().target;
        double dx = worldX(latLng.longitude, size) - worldX(target.longitude, size);
        double dy = worldY(latLng.latitude, size) - worldY(target.latitude, size);
        return new Point((int) Math.round(map.viewWidth() / 2.0 + dx), (int) Math.round(map.viewHeight() / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = 256 * Math.pow(2, map.getCameraPosition().zoom);
        LatLng target = map.getCameraPosition().target;
        double x = worldX(target.longitude, size) + point.x - map.viewWidth() / 2.0;
        double y = worldY(target.latitude, size) + point.y - map.viewHeight() / 2.0;
        double longitude = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
