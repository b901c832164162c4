package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * Pai-pai posts were deleted: either the one of the id, or the whole list that remains (with the
 * page it reached).
 */
public class PaiDeleteEvent {

    private final String id;
    private final List<NewsItemBean> list;
    private final int pageNo;

    public PaiDeleteEvent(String id) {
        this.id = id;
        this.list = null;
        this.pageNo = 0;
    }

    public PaiDeleteEvent(List<NewsItemBean> list, int pageNo) {
        this.id = null;
        this.list = list;
        this.pageNo = pageNo;
    }

    public String getId() {
        return id;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }
}
