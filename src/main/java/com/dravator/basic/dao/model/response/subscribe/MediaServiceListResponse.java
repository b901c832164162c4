package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import java.util.List;

/**
 * The services a media account may ask for when it is certified.
 */
public class MediaServiceListResponse extends BaseResponse {

    private List<MediaServiceBean> list;

    public List<MediaServiceBean> getList() {
        return list;
    }

}
