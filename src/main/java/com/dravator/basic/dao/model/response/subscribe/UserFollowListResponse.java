package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The ids of the media accounts the user follows.
 */
public class UserFollowListResponse extends BaseResponse {

    private List<String> list;

    public UserFollowListResponse() {
    }

    public List<String> getList() {
        return list;
    }
}
