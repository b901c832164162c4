package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One translation reminder in full.
 */
public class TranslatorMsgDetailResponse extends BaseResponse {

    private TranslatorMsgDetailBean obj;

    public TranslatorMsgDetailBean getObj() {
        return obj;
    }

}
