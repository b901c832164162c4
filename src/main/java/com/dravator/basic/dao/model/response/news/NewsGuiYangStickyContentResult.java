package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The site's sticky-news file: its entries ("list").
 */
public class NewsGuiYangStickyContentResult extends BaseResponse {

    private List<StickNewsGuiYangBean> list;

    public NewsGuiYangStickyContentResult() {
    }

    public List<StickNewsGuiYangBean> getList() {
        return list;
    }

    public void setList(List<StickNewsGuiYangBean> list) {
        this.list = list;
    }
}
