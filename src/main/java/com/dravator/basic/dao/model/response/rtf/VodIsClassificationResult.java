package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class VodIsClassificationResult extends BaseResponse {

    public VodIsClassificationResult() {
    }
}
