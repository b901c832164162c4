package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A reply to a comment on a media content.
 */
public class MAddChildCommentParams extends BaseParam {

    private String contentId;
    private String firstCommentId;
    private String replyId;
    private String content;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFirstCommentId() {
        return firstCommentId;
    }

    public void setFirstCommentId(String firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        if (firstCommentId != null) {
            map.put("firstCommentId", firstCommentId);
        }
        if (replyId != null) {
            map.put("replyId", replyId);
        }
        if (content != null) {
            map.put("content", content);
        }
        return map;
    }
}
