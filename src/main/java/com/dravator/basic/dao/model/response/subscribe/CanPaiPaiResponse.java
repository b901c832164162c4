package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether the user may post pai-pai: status 200 means yes.
 */
public class CanPaiPaiResponse extends BaseResponse {

    public CanPaiPaiResponse() {
    }
}
