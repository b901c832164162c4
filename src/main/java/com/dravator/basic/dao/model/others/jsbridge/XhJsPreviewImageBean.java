package com.dravator.basic.dao.model.others.jsbridge;

import java.util.List;

/**
 * Pictures a page opens in the photo viewer, and the one to show first.
 */
public class XhJsPreviewImageBean {

    private List<String> urls;
    private int index;

    public List<String> getUrls() {
        return urls;
    }

    public int getIndex() {
        return index;
    }
}
