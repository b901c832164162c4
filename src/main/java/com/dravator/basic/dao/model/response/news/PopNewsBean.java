package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The pop-up notices of the site (its pop-up JSON file): each with the period it shows in.
 */
public class PopNewsBean extends BaseResponse {

    private List<PopDataBean> data;

    public PopNewsBean() {
    }

    public List<PopDataBean> getData() {
        return data;
    }

    public void setData(List<PopDataBean> data) {
        this.data = data;
    }
}
