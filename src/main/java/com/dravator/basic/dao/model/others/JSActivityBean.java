package com.dravator.basic.dao.model.others;

/**
 * An activity a page opens (nativeOpenActivityPage): its id and type (vote, signUp or questionnaire).
 */
public class JSActivityBean {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
