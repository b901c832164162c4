package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A praise of a comment (level 0 first-level, 1 reply).
 */
public class MCommentPraiseParams extends BaseParam {

    private String id;
    private int level;
    private String commentUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (id != null) {
            map.put("id", id);
        }
        map.put("level", String.valueOf(level));
        if (commentUserId != null) {
            map.put("commentUserId", commentUserId);
        }
        return map;
    }
}
