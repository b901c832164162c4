package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The certified details of one media account by its id.
 */
public class RegisterMediaDetailParams extends BaseParam {

    private String mediaId;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("mediaId", mediaId);
        return map;
    }
}
