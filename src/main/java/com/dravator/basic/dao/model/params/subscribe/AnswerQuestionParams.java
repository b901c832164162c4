package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A media account's answer to a question: text (type 0) or a voice recording of duration seconds.
 */
public class AnswerQuestionParams extends BaseParam {

    private String pid;
    private String mediaId;
    private String questionMediaId;
    private String askUserId;
    private String content;
    private int type;
    private int duration;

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

    public String getAskUserId() {
        return askUserId;
    }

    public void setAskUserId(String askUserId) {
        this.askUserId = askUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
        if (askUserId != null) {
            map.put("askUserId", askUserId);
        }
        if (content != null) {
            map.put("content", content);
        }
        map.put("type", String.valueOf(type));
        map.put("duration", String.valueOf(duration));
        return map;
    }
}
