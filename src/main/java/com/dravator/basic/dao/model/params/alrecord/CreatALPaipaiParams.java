package com.dravator.basic.dao.model.params.alrecord;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A pai-pai to create from an uploaded video: who posts it under which media account, its title,
 * description, video address, cover id and duration.
 */
public class CreatALPaipaiParams extends BaseParam {

    public String username;
    public String mediaId;
    public String title;
    public String fileUrl;
    public String channelType;
    public String description;
    public String cover;
    public String duration;

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        put(map, "username", username);
        put(map, "mediaId", mediaId);
        put(map, "title", title);
        put(map, "fileUrl", fileUrl);
        put(map, "channelType", channelType);
        put(map, "description", description);
        put(map, "cover", cover);
        put(map, "duration", duration);
        return map;
    }

    private static void put(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
