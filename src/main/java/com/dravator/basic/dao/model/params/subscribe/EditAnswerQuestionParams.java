package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A change to a media account's answer to a question.
 */
public class EditAnswerQuestionParams extends BaseParam {

    private String id;
    private String mediaId;
    private String askUserId;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        if (id != null) {
            map.put("id", id);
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
