package com.dravator.basic.dao.model.response.news;

import java.util.List;
import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class NewsLiveContentResult extends BaseResponse {

    private List<LiveNewBean> list;
    private int pageNum;
    private int pages;
    private int total;

    public NewsLiveContentResult() {
    }

    public List<LiveNewBean> getList() {
        return list;
    }

    public void setList(List<LiveNewBean> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean noMoreData() {
        return pageNum >= pages;
    }
}
