package com.dravator.basic.dao.model.response.advert;

/**
 * One picture of an advert: its link and its width-to-height ratio ("16:9").
 */
public class AdvertFileBean implements java.io.Serializable {

    private String url;
    private String ratio;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
