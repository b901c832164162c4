package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The services of a group that has no child groups.
 */
public class ServiceNoChildResult extends BaseResponse {

    private List<ServiceBean> list;

    public ServiceNoChildResult() {
    }

    public List<ServiceBean> getList() {
        return list;
    }
}
