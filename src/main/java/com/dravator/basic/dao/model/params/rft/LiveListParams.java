package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * The live channels of one kind: 1 TV, 2 radio.
 */
public class LiveListParams extends BaseListParam {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("type", String.valueOf(type));
        return map;
    }
}
