package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A page of a live room's chat: from the API in list (with pageNum and total), or from the room's
 * chat file in data (with the chat's version, whether older pages follow, and the next page's file).
 */
public class LiveCommentListResult extends BaseResponse {

    private List<LiveCommentBean> list;
    private List<LiveCommentBean> data;
    private int pageNum;
    private int total;
    private boolean hasNext;
    private String version;
    private String nextJsonUrl;

    public LiveCommentListResult() {
    }

    public List<LiveCommentBean> getList() {
        return list;
    }

    public void setList(List<LiveCommentBean> list) {
        this.list = list;
    }

    public List<LiveCommentBean> getData() {
        return data;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotal() {
        return total;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public String getVersion() {
        return version;
    }

    public String getNextJsonUrl() {
        return nextJsonUrl;
    }
}
