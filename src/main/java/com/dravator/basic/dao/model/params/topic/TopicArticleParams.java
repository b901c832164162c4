package com.dravator.basic.dao.model.params.topic;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A topic: its id, and the JSON file of its detail when it has one; pages of its items.
 */
public class TopicArticleParams extends BaseListParam {

    private String topicId;
    private String detailJsonPath;
    private long version;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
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
        if (topicId != null) {
            map.put("topicId", topicId);
        }
        if (detailJsonPath != null) {
            map.put("detailJsonPath", detailJsonPath);
        }
        map.put("version", String.valueOf(version));
        return map;
    }
}
