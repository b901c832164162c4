package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The reply to reading an audit message: the domain of the media's page, which an approved
 * certification shows and copies.
 */
public class ReadAuditResponse extends BaseResponse {

    private String domain;

    public String getDomain() {
        return domain;
    }

}
