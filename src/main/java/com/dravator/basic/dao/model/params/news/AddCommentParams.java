package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A comment on a content, or a reply (replyId, firstCommentId); words holds flagged words the user chose to keep.
 */
public class AddCommentParams extends BaseParam {

    private String contentId;
    private String txt;
    private String replyId;
    private String replyName;
    private String firstCommentId;
    private String words;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getFirstCommentId() {
        return firstCommentId;
    }

    public void setFirstCommentId(String firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        if (txt != null) {
            map.put("txt", txt);
        }
        if (replyId != null) {
            map.put("replyId", replyId);
        }
        if (replyName != null) {
            map.put("replyName", replyName);
        }
        if (firstCommentId != null) {
            map.put("firstCommentId", firstCommentId);
        }
        if (words != null) {
            map.put("words", words);
        }
        return map;
    }
}
