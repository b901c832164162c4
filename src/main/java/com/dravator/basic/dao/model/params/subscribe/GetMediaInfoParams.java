package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A media account by id, as seen by a user.
 */
public class GetMediaInfoParams extends BaseParam {

    public String mediaId;
    public String userId;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        if (userId != null) {
            map.put("userId", userId);
        }
        return map;
    }
}
