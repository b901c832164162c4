package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The channels, comma separated, whose current live program is asked for.
 */
public class NewsLiveProgramParams extends BaseParam {

    private String channelIds;

    public String getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(String channelIds) {
        this.channelIds = channelIds;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (channelIds != null) {
            map.put("channelIds", channelIds);
        }
        return map;
    }
}
