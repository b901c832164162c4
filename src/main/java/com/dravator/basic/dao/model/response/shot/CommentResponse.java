package com.dravator.basic.dao.model.response.shot;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * One page of a shot's comments.
 */
public class CommentResponse extends BaseResponse {

    private int pageNum;
    private int pages;
    private List<CommentBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<CommentBean> getList() {
        return list;
    }

}
