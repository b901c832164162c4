package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One on-demand episode.
 */
public class VodIdParams extends BaseParam {

    private String vodId;

    public VodIdParams() {
    }

    public VodIdParams(String vodId) {
        this.vodId = vodId;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (vodId != null) {
            map.put("vodId", vodId);
        }
        return map;
    }
}
