package com.dravator.basic.dao.model.response.strait;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of strait-circle comments.
 */
public class CommentListResponse extends BaseResponse {

    private int pageNum;
    private int pages;
    private List<PostCommentData> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<PostCommentData> getList() {
        return list;
    }

}
