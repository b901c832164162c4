package com.dravator.basic.dao.model.response.rtf;

import java.util.List;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class EPGBatchListResult extends BaseResponse {

    public EPGBatchListResult() {
    }

    private List<EPGBatchResult> list;

    public List<EPGBatchResult> getList() {
        return list;
    }
}
