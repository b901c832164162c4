package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: the sign-up's detail, whose url is the web page where the user signs up.
 */
public class EntryDetailResult extends BaseResponse {

    private String id;
    private String title;
    private String url;
    private String publishTime;
    private int isShare;

    public EntryDetailResult() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getIsShare() {
        return isShare;
    }
}
