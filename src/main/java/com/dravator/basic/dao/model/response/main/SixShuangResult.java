package com.dravator.basic.dao.model.response.main;

import java.util.List;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class SixShuangResult extends BaseResponse {

    private List<SixShuangBean> list;

    public SixShuangResult() {
    }

    public List<SixShuangBean> getList() {
        return list;
    }
}
