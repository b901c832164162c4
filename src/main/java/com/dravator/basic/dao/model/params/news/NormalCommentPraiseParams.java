package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A praise of a news comment, and whose comment it is.
 */
public class NormalCommentPraiseParams extends BaseParam {

    private String commentId;
    private String commentUserId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (commentId != null) {
            map.put("commentId", commentId);
        }
        if (commentUserId != null) {
            map.put("commentUserId", commentUserId);
        }
        return map;
    }
}
