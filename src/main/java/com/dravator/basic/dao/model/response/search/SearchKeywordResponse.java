package com.dravator.basic.dao.model.response.search;

import java.util.List;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class SearchKeywordResponse extends BaseResponse {

    private List<String> data;

    public SearchKeywordResponse() {
    }

    public List<String> getData() {
        return data;
    }
}
