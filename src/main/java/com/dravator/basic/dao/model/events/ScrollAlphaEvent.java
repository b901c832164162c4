package com.dravator.basic.dao.model.events;

/**
 * How far the home list has scrolled past its header, 0 (not at all) to 1 (all the way), for the
 * title bar's fade.
 */
public class ScrollAlphaEvent {

    private final float alpha;

    public ScrollAlphaEvent(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }
}
