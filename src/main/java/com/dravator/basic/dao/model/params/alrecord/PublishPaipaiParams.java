package com.dravator.basic.dao.model.params.alrecord;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The pai-pai post to publish.
 */
public class PublishPaipaiParams extends BaseParam {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (id != null) {
            map.put("id", id);
        }
        return map;
    }
}
