package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API.
 */
public class LifeCircleUserResponse extends BaseResponse {

    private List<LifeCircleUserBean> list;

    public LifeCircleUserResponse() {
    }

    public List<LifeCircleUserBean> getList() {
        return list;
    }

    public void setList(List<LifeCircleUserBean> list) {
        this.list = list;
    }
}
