package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of the media accounts a user follows.
 */
public class FollowMediaListParams extends BaseListParam {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (userId != null) {
            map.put("userId", userId);
        }
        return map;
    }
}
