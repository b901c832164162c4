package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The short video whose bind data (praise, collect, comment counts) is asked for.
 */
public class ShortVideoParams extends BaseParam {

    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        return map;
    }
}
