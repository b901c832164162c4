package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A question to a media account, with its uploaded files; openIntention 1 lets others see it.
 */
public class CreateQuestionParams extends BaseParam {

    private String pid;
    private String mediaId;
    private String questionMediaId;
    private String content;
    private String fileIds;
    private int type;
    private int duration;
    private int openIntention;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getQuestionMediaId() {
        return questionMediaId;
    }

    public void setQuestionMediaId(String questionMediaId) {
        this.questionMediaId = questionMediaId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getOpenIntention() {
        return openIntention;
    }

    public void setOpenIntention(int openIntention) {
        this.openIntention = openIntention;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (pid != null) {
            map.put("pid", pid);
        }
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        if (questionMediaId != null) {
            map.put("questionMediaId", questionMediaId);
        }
        if (content != null) {
            map.put("content", content);
        }
        if (fileIds != null) {
            map.put("fileIds", fileIds);
        }
        map.put("type", String.valueOf(type));
        map.put("duration", String.valueOf(duration));
        map.put("openIntention", String.valueOf(openIntention));
        return map;
    }
}
