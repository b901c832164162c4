package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import java.util.List;

/**
 * A reply of the API.
 */
public class ServiceBeanResult extends BaseResponse {

    private List<ServiceBean> list;

    public ServiceBeanResult() {
    }

    public List<ServiceBean> getList() {
        return list;
    }
}
