package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of media accounts found by keyword, optionally of a group code or style card.
 */
public class SearchMediaItemParams extends BaseListParam {

    private String keyword;
    private String code;
    private String styleCardId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStyleCardId() {
        return styleCardId;
    }

    public void setStyleCardId(String styleCardId) {
        this.styleCardId = styleCardId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        if (code != null) {
            map.put("code", code);
        }
        if (styleCardId != null) {
            map.put("styleCardId", styleCardId);
        }
        return map;
    }
}
