package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The comments the user wrote on media-account posts: a page of them (pageNum, pages, list), each
 * one itself a MyMediaComment with its text, time and the post it was written on.
 */
public class MyMediaComment extends BaseResponse {

    private int pageNum;
    private int pages;
    private List<MyMediaComment> list;

    private String id;
    private String content;
    private String createTime;
    private String contentId;
    private String contentTitle;
    private int contentType;
    private int mListpattern;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<MyMediaComment> getList() {
        return list;
    }

    public String getId() {
        return id;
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
