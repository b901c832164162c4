package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A service that a media account offers (QUESTION, MESSAGE, PAIPAI ...) with its rules.
 */
public class MediaServiceBean implements Serializable {

    private String id;
    private String code;
    private String name;
    private List<RuleBean> rule = new ArrayList<>();
    private boolean selsect;

    public MediaServiceBean() {
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public boolean isSelsect() {
        return selsect;
    }

    public void setSelsect(boolean selsect) {
        this.selsect = selsect;
    }
}
