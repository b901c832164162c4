package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The audio items of a topic group around one audio.
 */
public class GetTopicAudioAroundParams extends BaseParam {

    private String audioId;
    private String channelId;
    private String groupId;

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (audioId != null) {
            map.put("audioId", audioId);
        }
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        if (groupId != null) {
            map.put("groupId", groupId);
        }
        return map;
    }
}
