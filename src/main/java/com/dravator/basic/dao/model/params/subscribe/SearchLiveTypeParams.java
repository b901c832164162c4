package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of a media account's contents of the given types found by keyword.
 */
public class SearchLiveTypeParams extends BaseParam {

    public String mediaId;
    public String contentTypes;
    public String keyword;
    public int isOwner;
    public int pageNum;
    public int pageSize;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        if (contentTypes != null) {
            map.put("contentTypes", contentTypes);
        }
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        map.put("isOwner", String.valueOf(isOwner));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
