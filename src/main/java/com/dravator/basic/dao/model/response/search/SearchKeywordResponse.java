package com.dravator.basic.dao.model.response.search;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class SearchKeywordResponse extends BaseResponse {

    public SearchKeywordResponse() {
    }
}
