package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * A micro app listed in the site settings.
 */
public class AppMicroData implements Serializable {

    private String code;
    private String path;
    private int state;
    private int version;

    public AppMicroData() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
