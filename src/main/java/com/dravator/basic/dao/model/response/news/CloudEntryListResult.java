package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of the user's entries (the activities the user signed up for).
 */
public class CloudEntryListResult extends BaseResponse {

    private int pageNum;
    private int pages;
    private List<CloudEntryDetailResult> list;

    public CloudEntryListResult() {
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<CloudEntryDetailResult> getList() {
        return list;
    }
}
