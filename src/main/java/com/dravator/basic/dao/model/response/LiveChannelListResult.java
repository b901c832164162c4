package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The live columns of the new live platform ("list").
 */
public class LiveChannelListResult extends BaseResponse {

    private List<LiveChannelListBean> list;

    public LiveChannelListResult() {
    }

    public List<LiveChannelListBean> getList() {
        return list;
    }

    public void setList(List<LiveChannelListBean> list) {
        this.list = list;
    }
}
