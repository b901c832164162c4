package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A pop-up (or floating) notice of the home page.
 */
public class PopDataBean implements Serializable {

    public PopDataBean() {
    }
}
