package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of the replies to a comment.
 */
public class GetChildCommentListParams extends BaseListParam {

    private String replyId;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (replyId != null) {
            map.put("replyId", replyId);
        }
        return map;
    }
}
