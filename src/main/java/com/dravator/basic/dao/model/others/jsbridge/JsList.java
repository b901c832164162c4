package com.dravator.basic.dao.model.others.jsbridge;

import java.util.List;

/**
 * Picked files handed to a page as one list.
 */
public class JsList {

    private final List<JsVideoFile> list;

    public JsList(List<JsVideoFile> list) {
        this.list = list;
    }
}
