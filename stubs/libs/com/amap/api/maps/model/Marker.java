// Stand-in for the AMap SDK (com.amap.api, not served here). The map renderer, the location device and
// the search services are not rebuilt: the map keeps its camera, markers and a Mercator projection
// over its view; no location fix arrives; searches answer that the network cannot be reached.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

/** A marker: a position on the map, or a fixed point of the screen once set by pixels. */
public class Marker {

    public interface PositionResolver {
        LatLng fromScreenLocation(int x, int y);
    }

    private final PositionResolver resolver;
    private LatLng position;
    private int pixelX = -1;
    private int pixelY = -1;
    private float zIndex;
    private Animation animation;

    public Marker(MarkerOptions options, PositionResolver resolver) {
        this.resolver = resolver;
        position = options.position;
    }

    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public LatLng getPosition() {
        if (pixelX >= 0 && pixelY >= 0) {
            return resolver.fromScreenLocation(pixelX, pixelY);
        }
        return position;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Plays the animation; a translation ends with the marker at its target. */
    public void startAnimation() {
        if (animation instanceof TranslateAnimation && pixelX < 0) {
            position = ((TranslateAnimation) animation).target;
        }
    }
}
