package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.List;

/**
 * The floating adverts of the current channel, for the home page to show.
 */
public class FloatSpacialEvent {

    private final List<PopDataBean> bean;

    public FloatSpacialEvent(List<PopDataBean> bean) {
        this.bean = bean;
    }

    public List<PopDataBean> getBean() {
        return bean;
    }
}
