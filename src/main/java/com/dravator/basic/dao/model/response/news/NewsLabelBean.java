package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;
import java.util.Map;

/**
 * The labels of a news item's detail ("lables"): its extended attributes, each a credit name
 * (such as 责编 or 审核) and the text that goes with it.
 */
public class NewsLabelBean implements Serializable {

    private Map<String, String> EXTENDED_ATTRIBUTES;

    public NewsLabelBean() {
    }

    public Map<String, String> getEXTENDED_ATTRIBUTES() {
        return EXTENDED_ATTRIBUTES;
    }
}
