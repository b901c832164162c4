package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API: a page of lives.
 */
public class NewsLiveListResult extends BaseResponse {

    private List<LiveItemBean> list;

    public NewsLiveListResult() {
    }

    public List<LiveItemBean> getList() {
        return list;
    }
}
