package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The answer to a page's follow or unfollow: 1 followed, 0 not.
 */
public class XhJsSubscribeBean {

    private final int isSubscribe;

    public XhJsSubscribeBean(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
