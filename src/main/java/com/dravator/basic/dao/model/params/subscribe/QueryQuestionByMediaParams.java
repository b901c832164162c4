package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A page of the questions to a media account; hasChild 1 includes the answers.
 */
public class QueryQuestionByMediaParams extends BaseParam {

    public String mediaId;
    public int hasChild;
    public int pageNum;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        map.put("hasChild", String.valueOf(hasChild));
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }
}
