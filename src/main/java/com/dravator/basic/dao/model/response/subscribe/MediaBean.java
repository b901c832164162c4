package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A media account's content item, or the media account itself (the media APIs return it as a reply).
 */
public class MediaBean extends BaseResponse {

    public MediaBean() {
    }
}
