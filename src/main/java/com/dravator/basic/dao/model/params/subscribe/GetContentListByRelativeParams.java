package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of the contents related to a media account.
 */
public class GetContentListByRelativeParams extends BaseParam {

    public String mediaId;
    public int pageNum;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }
}
