package com.dravator.basic.core.widget.carousel;

import com.dravator.basic.dao.model.response.news.CarouselData;

import java.util.List;

/**
 * The pages of the home carousel of style 108: the picture with its title bar.
 */
public class ZWHomeCarouselCreator<T extends CarouselData> extends NormalCarouselCreator<T> {

    public ZWHomeCarouselCreator(List<T> datas) {
        super(datas);
    }
}
