package com.dravator.basic.core.widget.carousel;

import com.dravator.basic.dao.model.response.news.CarouselData;

import java.util.List;

/**
 * The pages of the home carousel of style 12: the picture with its title bar.
 */
public class YWHomeCarouselCreator<T extends CarouselData> extends NormalCarouselCreator<T> {

    public YWHomeCarouselCreator(List<T> datas) {
        super(datas);
    }
}
