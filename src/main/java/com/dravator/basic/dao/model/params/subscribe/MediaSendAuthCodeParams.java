package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The phone that a media certification's SMS code goes to.
 */
public class MediaSendAuthCodeParams extends BaseParam {

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("phone", phone);
        return map;
    }
}
