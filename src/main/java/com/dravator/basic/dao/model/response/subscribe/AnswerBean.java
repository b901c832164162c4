package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * An answer a media account gave to one of the user's questions.
 */
public class AnswerBean implements Serializable {

    private String id;
    private String mediaId;
    private String content;
    private String createTime;
    private String fileUrl;
    private int duration;

    public AnswerBean() {
    }

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
