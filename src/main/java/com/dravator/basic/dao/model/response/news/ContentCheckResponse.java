package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API: the sensitive words found in the checked text (empty or null when none).
 */
public class ContentCheckResponse extends BaseResponse {

    private List<String> list;

    public ContentCheckResponse() {
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
