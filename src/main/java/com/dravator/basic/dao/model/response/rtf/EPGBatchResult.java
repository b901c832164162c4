package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;

/**
 * The guide of one channel in a batch reply; list holds that channel's guide.
 */
public class EPGBatchResult implements Serializable {

    private String id;
    private EPGResult list;

    public EPGBatchResult() {
    }

    public String getId() {
        return id;
    }

    public EPGResult getList() {
        return list;
    }
}
