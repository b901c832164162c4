package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of comments on a media content, or of the replies to one.
 */
public class MNewsCommentListResponse extends BaseResponse {

    private List<MNewsCommentResponse> list;
    private int pages;
    private int total;

    public MNewsCommentListResponse() {
    }

    public List<MNewsCommentResponse> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
