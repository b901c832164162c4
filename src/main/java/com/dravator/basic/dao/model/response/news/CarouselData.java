package com.dravator.basic.dao.model.response.news;

/**
 * An item a carousel can show: its picture, title, description, video and colour, and whether it
 * is a video and hides its title.
 */
public interface CarouselData {
    String getCarouselImg();

    String getCarouselTitle();

    String getCarouselDesc();

    String getCarouselVideo();

    String getCarouselColor();

    boolean isVideoNews();

    boolean isNotShowCarouseTitle();
}
