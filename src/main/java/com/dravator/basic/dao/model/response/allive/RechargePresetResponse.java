package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: The recharge amounts offered to the user.
 */
public class RechargePresetResponse extends BaseResponse {

    public RechargePresetResponse() {
    }
}
