package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API.
 */
public class LeaderListResult extends BaseResponse {

    private List<LeaderBean> list;

    public LeaderListResult() {
    }

    public List<LeaderBean> getList() {
        return list;
    }

    public void setList(List<LeaderBean> list) {
        this.list = list;
    }
}
