package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The comments others wrote on the user's media-account posts: a page of them (list), each one
 * itself a MediaCommentListResponse with who wrote it, its text, the post and when.
 */
public class MediaCommentListResponse extends BaseResponse {

    private List<MediaCommentListResponse> list;

    private String username;
    private String content;
    private String createTime;
    private String contentId;
    private String contentTitle;
    private int contentType;
    private int mListpattern;

    public MediaCommentListResponse() {
    }

    public List<MediaCommentListResponse> getList() {
        return list;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public int getmListpattern() {
        return mListpattern;
    }
}
