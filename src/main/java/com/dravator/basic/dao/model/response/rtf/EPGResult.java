package com.dravator.basic.dao.model.response.rtf;

import java.util.List;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class EPGResult extends BaseResponse {

    public EPGResult() {
    }

    private String dateTime;
    private List<EPGBean> list;

    public String getDateTime() {
        return dateTime;
    }

    public List<EPGBean> getList() {
        return list;
    }
}
