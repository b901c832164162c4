package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The other site whose info a content from that site needs.
 */
public class OtherSiteParams extends BaseParam {

    private String otherSite;

    public String getOtherSite() {
        return otherSite;
    }

    public void setOtherSite(String otherSite) {
        this.otherSite = otherSite;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (otherSite != null) {
            map.put("otherSite", otherSite);
        }
        return map;
    }
}
