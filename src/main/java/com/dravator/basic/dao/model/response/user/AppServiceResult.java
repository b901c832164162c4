package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The service list: its groups, and the level of the list (1 for the service home, whose groups
 * all show on one page).
 */
public class AppServiceResult extends BaseResponse {

    private int level;
    private List<ServiceGroupBean> list;

    public AppServiceResult() {
    }

    public int getLevel() {
        return level;
    }

    public List<ServiceGroupBean> getList() {
        return list;
    }
}
