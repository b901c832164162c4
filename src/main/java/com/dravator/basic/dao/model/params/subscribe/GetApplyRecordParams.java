package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One media certification application by its record id.
 */
public class GetApplyRecordParams extends BaseParam {

    private String applyRecordId;

    public void setApplyRecordId(String applyRecordId) {
        this.applyRecordId = applyRecordId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("applyRecordId", applyRecordId);
        return map;
    }
}
