// Stand-in for the AMap SDK (com.amap.api, not served here). The map renderer, the location device and
// the search services are not rebuilt: the map keeps its camera, markers and a Mercator projection
// over its view; no location fix arrives; searches answer that the network cannot be reached.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
