package com.dravator.basic.core.widget.carousel;

import com.dravator.basic.dao.model.response.news.CarouselData;

import java.util.List;

/**
 * The pages of the default channel carousel (style 1): the picture, with its title in the bar below it.
 */
public class TopImageBottomTitleCarouselCreator<T extends CarouselData> extends NormalCarouselCreator<T> {

    public TopImageBottomTitleCarouselCreator(List<T> datas) {
        super(datas);
    }
}
