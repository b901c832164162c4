package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.dao.model.response.rtf.RftProgramNewsListResponse;

import java.io.Serializable;

/**
 * The radio/TV program part of a news item.
 */
public class TelevisionRadioProgramBean implements Serializable {

    private String id;
    private String code;
    private String programName;
    private String channelId;
    private String channelLiveUrl;
    private String cover_s;
    private String roomId;
    private String shareUrl;
    private String liveCountDown;
    private int type;
    private int chatType;
    private int chatRoomType;
    private int isClose;
    private long startTime;
    private long endTime;
    private RftProgramNewsListResponse programVodData;

    public TelevisionRadioProgramBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelLiveUrl() {
        return channelLiveUrl;
    }

    public void setChannelLiveUrl(String channelLiveUrl) {
        this.channelLiveUrl = channelLiveUrl;
    }

    public String getCover_s() {
        return cover_s;
    }

    public void setCover_s(String cover_s) {
        this.cover_s = cover_s;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLiveCountDown() {
        return liveCountDown;
    }

    public void setLiveCountDown(String liveCountDown) {
        this.liveCountDown = liveCountDown;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public int getIsClose() {
        return isClose;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public RftProgramNewsListResponse getProgramVodData() {
        return programVodData;
    }

    public void setProgramVodData(RftProgramNewsListResponse programVodData) {
        this.programVodData = programVodData;
    }
}
