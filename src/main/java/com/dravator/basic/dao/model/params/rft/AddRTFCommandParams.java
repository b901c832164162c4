package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A comment, picture, audio or video sent to a live program's chat.
 */
public class AddRTFCommandParams extends BaseParam {

    private String channelId;
    private String programId;
    private String phone;
    private String commentType;
    private String txt;
    private int type;
    private int resourceType;
    private String resourcePath;
    private int resourceWidth;
    private int resourceHeight;
    private long resourceLength;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public int getResourceWidth() {
        return resourceWidth;
    }

    public void setResourceWidth(int resourceWidth) {
        this.resourceWidth = resourceWidth;
    }

    public int getResourceHeight() {
        return resourceHeight;
    }

    public void setResourceHeight(int resourceHeight) {
        this.resourceHeight = resourceHeight;
    }

    public long getResourceLength() {
        return resourceLength;
    }

    public void setResourceLength(long resourceLength) {
        this.resourceLength = resourceLength;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        if (programId != null) {
            map.put("programId", programId);
        }
        if (phone != null) {
            map.put("phone", phone);
        }
        if (commentType != null) {
            map.put("commentType", commentType);
        }
        if (txt != null) {
            map.put("txt", txt);
        }
        map.put("type", String.valueOf(type));
        map.put("resourceType", String.valueOf(resourceType));
        if (resourcePath != null) {
            map.put("resourcePath", resourcePath);
        }
        map.put("resourceWidth", String.valueOf(resourceWidth));
        map.put("resourceHeight", String.valueOf(resourceHeight));
        map.put("resourceLength", String.valueOf(resourceLength));
        return map;
    }
}
