/*
 * Wraps a batch of AdInfoBean events with a public key, a timestamp string and an API token for
 * one upload; it has setters only, and its toString lists the events under the label "adInfoBean".
 */
package com.elrinor.core.utils.model;

import java.util.List;

/**
 * 上报数据包装类
 */
public class ReportBean {
    private String publicKey;
    private String timeStamp;
    private String apiToken;
    /**
     * setData stores the caller's list itself, so later changes to that list show up here.
     */
    private List<AdInfoBean> data;

    public void setData(List<AdInfoBean> list) {
        this.data = list;
    }
    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "ReportBean{" +
                "publicKey='" + publicKey + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", apiToken='" + apiToken + '\'' +
                ", adInfoBean=" + data +
                '}';
    }
}
