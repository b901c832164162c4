package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The articles (ids, comma separated) whose plain text is read aloud.
 */
public class GetArticlesTxtInfoParams extends BaseParam {

    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (ids != null) {
            map.put("ids", ids);
        }
        return map;
    }
}
