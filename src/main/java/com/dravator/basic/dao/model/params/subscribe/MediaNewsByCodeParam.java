package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of the news of a media group code.
 */
public class MediaNewsByCodeParam extends BaseParam {

    private String code;
    public int pageNum;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (code != null) {
            map.put("code", code);
        }
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }
}
