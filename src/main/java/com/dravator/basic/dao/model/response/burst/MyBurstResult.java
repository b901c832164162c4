package com.dravator.basic.dao.model.response.burst;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * One page of the user's tip-offs.
 */
public class MyBurstResult extends BaseResponse {

    private int pageNum;
    private int pages;
    private List<BurstBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<BurstBean> getList() {
        return list;
    }

}
