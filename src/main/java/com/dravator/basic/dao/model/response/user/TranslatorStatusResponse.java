package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The user's translator status.
 */
public class TranslatorStatusResponse extends BaseResponse {

    private TranslatorStatusBean obj;

    public TranslatorStatusBean getObj() {
        return obj;
    }

}
