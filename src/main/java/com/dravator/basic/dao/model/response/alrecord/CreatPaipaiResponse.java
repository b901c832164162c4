package com.dravator.basic.dao.model.response.alrecord;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: the id of the created pai-pai and the address of its cover.
 */
public class CreatPaipaiResponse extends BaseResponse {

    private String id;
    private String cover;

    public CreatPaipaiResponse() {
    }

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }
}
