package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.news.CloudRctBean;

import java.util.List;

/**
 * A reply of the API.
 */
public class CloudRctListResponse extends BaseResponse {

    private List<CloudRctBean> list;

    public CloudRctListResponse() {
    }

    public List<CloudRctBean> getList() {
        return list;
    }

    public void setList(List<CloudRctBean> list) {
        this.list = list;
    }
}
