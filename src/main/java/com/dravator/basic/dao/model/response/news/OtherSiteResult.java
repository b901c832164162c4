package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Another site's settings (its site JSON), for content that comes from that site.
 */
public class OtherSiteResult extends BaseResponse {

    public OtherSiteResult() {
    }
}
