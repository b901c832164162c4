package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Another site's settings (its site JSON), for content that comes from that site: its name, logo
 * and app download address.
 */
public class OtherSiteResult extends BaseResponse {

    private String name;
    private String logo;
    private String downloadUrl;

    public OtherSiteResult() {
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
