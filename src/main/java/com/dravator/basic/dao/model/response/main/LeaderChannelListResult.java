package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API.
 */
public class LeaderChannelListResult extends BaseResponse {

    private List<LeaderChannelBean> list;

    public LeaderChannelListResult() {
    }

    public List<LeaderChannelBean> getList() {
        return list;
    }

    public void setList(List<LeaderChannelBean> list) {
        this.list = list;
    }
}
