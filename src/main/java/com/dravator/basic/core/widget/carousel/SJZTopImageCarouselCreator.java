package com.dravator.basic.core.widget.carousel;

import com.dravator.basic.dao.model.response.news.CarouselData;

import java.util.List;

/**
 * The pages of the top-picture carousel of style 111 (with the progress bars below): the picture, its title and a play mark on videos.
 */
public class SJZTopImageCarouselCreator<T extends CarouselData> extends PZHTopImageCarouselCreator<T> {

    public SJZTopImageCarouselCreator(List<T> datas) {
        super(datas);
    }
}
