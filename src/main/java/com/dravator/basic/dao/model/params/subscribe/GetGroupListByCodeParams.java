package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The media groups of a channel code.
 */
public class GetGroupListByCodeParams extends BaseParam {

    public String code;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (code != null) {
            map.put("code", code);
        }
        return map;
    }
}
