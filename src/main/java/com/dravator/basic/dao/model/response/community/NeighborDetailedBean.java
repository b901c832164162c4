package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The reply with one page of a community post's comments: the page's comments and the total count.
 */
public class NeighborDetailedBean extends BaseResponse {

    private long total;
    private List<NeighborDetailedBean> list;

    public NeighborDetailedBean() {
    }

    public long getTotal() {
        return total;
    }

    public List<NeighborDetailedBean> getList() {
        return list;
    }
}
