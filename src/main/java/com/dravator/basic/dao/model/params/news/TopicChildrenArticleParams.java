package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of the items of one group of a topic, from the group's JSON file.
 */
public class TopicChildrenArticleParams extends BaseListParam {

    private String groupId;
    private String groupJsonPath;
    private long version;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupJsonPath() {
        return groupJsonPath;
    }

    public void setGroupJsonPath(String groupJsonPath) {
        this.groupJsonPath = groupJsonPath;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (groupId != null) {
            map.put("groupId", groupId);
        }
        if (groupJsonPath != null) {
            map.put("groupJsonPath", groupJsonPath);
        }
        map.put("version", String.valueOf(version));
        return map;
    }
}
