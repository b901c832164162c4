package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A media account by its code or id, as seen by a user.
 */
public class GetMediaInfoByCodeParams extends BaseParam {

    public String mediaCode;
    public String mediaId;
    public String userId;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (mediaCode != null) {
            map.put("mediaCode", mediaCode);
        }
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        if (userId != null) {
            map.put("userId", userId);
        }
        return map;
    }
}
