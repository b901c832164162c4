package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;
import java.util.Map;

/**
 * The new-style labels of a news item's detail ("lablesNew"): each extended attribute, under its
 * key, has a display name and its code text.
 */
public class NewsLabelNewBean implements Serializable {

    private Map<String, LabelExtendedBean> EXTENDED_ATTRIBUTES;

    public NewsLabelNewBean() {
    }

    public Map<String, LabelExtendedBean> getEXTENDED_ATTRIBUTES() {
        return EXTENDED_ATTRIBUTES;
    }

    /** One new-style label: its name and its code text. */
    public static class LabelExtendedBean implements Serializable {

        private String labelExtendedName;
        private String labelExtendedCodeInfo;

        public LabelExtendedBean() {
        }

        public String getLabelExtendedName() {
            return labelExtendedName;
        }

        public String getLabelExtendedCodeInfo() {
            return labelExtendedCodeInfo;
        }
    }
}
