package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A radio/TV on-demand programme.
 */
public class VodProgramBean extends BaseResponse {

    public VodProgramBean() {
    }
}
