package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A private letter to a media account.
 */
public class CreateMessageParams extends BaseParam {

    public String mediaId;
    public String content;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        if (content != null) {
            map.put("content", content);
        }
        return map;
    }
}
