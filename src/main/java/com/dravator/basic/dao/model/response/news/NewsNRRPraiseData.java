package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class NewsNRRPraiseData extends BaseResponse {

    private int isAttend;

    public NewsNRRPraiseData() {
    }

    public int getIsAttend() {
        return isAttend;
    }

    public void setIsAttend(int isAttend) {
        this.isAttend = isAttend;
    }
}
