package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of the media accounts of a group code, as seen by a user.
 */
public class MediaItemListParams extends BaseParam {

    public String code;
    public String userId;
    public int pageNum;
    public int pageSize;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (code != null) {
            map.put("code", code);
        }
        if (userId != null) {
            map.put("userId", userId);
        }
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
