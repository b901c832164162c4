package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: what a short video is bound to (the content id, and the link shown under the
 * video with its name and icon).
 */
public class ShortVideoBindDataResult extends BaseResponse {

    private String id;
    private String link;
    private String linkName;
    private String icon;

    public ShortVideoBindDataResult() {
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getIcon() {
        return icon;
    }
}
