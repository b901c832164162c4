package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.dao.model.response.city.CityPlateBean;

import java.util.List;

/**
 * The city plates of a multi-channel style card entry: the plates it names ("list") and their
 * fetched details, in the same order.
 */
public class NewsMultiChannelCityPlateListBean {

    private List<NewsMultiChannelCityPlateBean> list;
    private List<CityPlateBean> cityPlateBeanList;

    public List<NewsMultiChannelCityPlateBean> getList() {
        return list;
    }

    public void setList(List<NewsMultiChannelCityPlateBean> list) {
        this.list = list;
    }

    public List<CityPlateBean> getCityPlateBeanList() {
        return cityPlateBeanList;
    }

    public void setCityPlateBeanList(List<CityPlateBean> cityPlateBeanList) {
        this.cityPlateBeanList = cityPlateBeanList;
    }
}
