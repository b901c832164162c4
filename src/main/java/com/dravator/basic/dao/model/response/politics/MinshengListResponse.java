package com.dravator.basic.dao.model.response.politics;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.news.MinshengBean;

import java.util.List;

/**
 * A reply of the API.
 */
public class MinshengListResponse extends BaseResponse {

    private List<MinshengBean> list;

    public MinshengListResponse() {
    }

    public List<MinshengBean> getList() {
        return list;
    }

    public void setList(List<MinshengBean> list) {
        this.list = list;
    }
}
