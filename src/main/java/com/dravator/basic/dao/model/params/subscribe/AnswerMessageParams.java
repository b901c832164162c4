package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A media account's reply to a private letter.
 */
public class AnswerMessageParams extends BaseParam {

    private String pid;
    private String mediaId;
    private String askUserId;
    private String content;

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

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (pid != null) {
            map.put("pid", pid);
        }
        if (mediaId != null) {
            map.put("mediaId", mediaId);
        }
        if (askUserId != null) {
            map.put("askUserId", askUserId);
        }
        if (content != null) {
            map.put("content", content);
        }
        return map;
    }
}
