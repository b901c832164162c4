package com.dravator.basic.dao.model.events;

/**
 * The home carousel's colour changed (the title bar takes it on), or the page left the carousel
 * (noWhiteState: the title bar goes back to its own colours).
 */
public class CarouselColorStateEvent {

    private int carouselColor;
    private boolean noWhiteState;

    public CarouselColorStateEvent(int carouselColor) {
        this.carouselColor = carouselColor;
    }

    public CarouselColorStateEvent(boolean noWhiteState) {
        this.noWhiteState = noWhiteState;
    }

    public int getCarouselColor() {
        return carouselColor;
    }

    public boolean isNoWhiteState() {
        return noWhiteState;
    }
}
