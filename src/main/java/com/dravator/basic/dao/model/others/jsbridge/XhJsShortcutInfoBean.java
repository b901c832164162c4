package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A home-screen shortcut a page asks for: its name, icon and the link it opens.
 */
public class XhJsShortcutInfoBean {

    private String name;
    private String iconUrl;
    private String outLink_android;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOutLink_android() {
        return outLink_android;
    }
}
