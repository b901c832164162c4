package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The reply with one community post. The presenter reads only the base reply's state and message.
 */
public class CommunityDetailResponse extends BaseResponse {

    public CommunityDetailResponse() {
    }
}
