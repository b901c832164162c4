package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A page of video news: each video's article part ("list").
 */
public class NewsVideoListResult extends BaseResponse {

    private List<NewsArticleBean> list;

    public NewsVideoListResult() {
    }

    public List<NewsArticleBean> getList() {
        return list;
    }
}
