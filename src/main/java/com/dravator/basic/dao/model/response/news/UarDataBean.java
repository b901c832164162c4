package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * The behaviour-analysis data of a news item.
 */
public class UarDataBean implements Serializable {

    public UarDataBean() {
    }
}
