package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One question with its answers.
 */
public class QueryQuestionDetailParams extends BaseParam {

    public String id;
    public String mediaId;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (id != null) {
            map.put("id", id);
        }
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        return map;
    }
}
