package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * An audit message of a media certification, marked read by its id.
 */
public class ReadAuditParams extends BaseParam {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("id", id);
        return map;
    }
}
