package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of one media account's contents of the given types (comma separated); isOwner 1 when the user owns the account.
 */
public class GetContentListByTypeParams extends BaseParam {

    public String mediaId;
    public String contentTypes;
    public int isOwner;
    public int pageNum;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        if (contentTypes != null) {
            map.put("contentTypes", contentTypes);
        }
        map.put("isOwner", String.valueOf(isOwner));
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }
}
