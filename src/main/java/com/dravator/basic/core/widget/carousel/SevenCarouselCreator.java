package com.dravator.basic.core.widget.carousel;

import com.dravator.basic.dao.model.response.news.CarouselData;

import java.util.List;

/**
 * The pages of carousel style 7: the picture with its title bar; the dots take the channel's colour.
 */
public class SevenCarouselCreator<T extends CarouselData> extends NormalCarouselCreator<T> {

    public SevenCarouselCreator(List<T> datas) {
        super(datas);
    }
}
