package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether the on-demand programs are grouped by category (1).
 */
public class VodIsClassificationResult extends BaseResponse {

    private int isCategory;

    public VodIsClassificationResult() {
    }

    public int getIsCategory() {
        return isCategory;
    }
}
