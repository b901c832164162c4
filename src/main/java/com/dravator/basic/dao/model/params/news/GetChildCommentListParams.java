package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of the replies to a comment (replyId) of a content (id).
 */
public class GetChildCommentListParams extends BaseListParam {

    private String id;
    private String replyId;

    public void setId(String id) {
        this.id = id;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (id != null) {
            map.put("id", id);
        }
        if (replyId != null) {
            map.put("replyId", replyId);
        }
        return map;
    }
}
