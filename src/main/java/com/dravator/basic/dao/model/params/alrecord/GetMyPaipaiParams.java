package com.dravator.basic.dao.model.params.alrecord;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of one media account's pai-pai posts, optionally found by keyword.
 */
public class GetMyPaipaiParams extends BaseListParam {

    private String mediaId;
    private String keyword;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        return map;
    }
}
