package com.dravator.basic.dao.model.response.paper;

/**
 * The latest issue of an e-paper: its id, name and link.
 */
public class LastPeriodBean implements java.io.Serializable {

    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
