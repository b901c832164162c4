package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * The channel a site opens on.
 */
public class ChannelDefaultData implements Serializable {

    private String defaultCode;

    public ChannelDefaultData() {
    }

    public String getDefaultCode() {
        return defaultCode;
    }

    public void setDefaultCode(String defaultCode) {
        this.defaultCode = defaultCode;
    }
}
