package com.dravator.basic.dao.model.response.community;

import java.io.Serializable;

/**
 * A channel of the community (bbs) section: its name and the path of its icon.
 */
public class CommunityChannelBean implements Serializable {

    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
