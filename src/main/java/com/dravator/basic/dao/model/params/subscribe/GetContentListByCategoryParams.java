package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of one media account's contents of one category (empty: all).
 */
public class GetContentListByCategoryParams extends BaseParam {

    public String mediaId;
    public String categoryId;
    public int pageNum;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        if (categoryId != null) {
            map.put("categoryId", categoryId);
        }
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }
}
