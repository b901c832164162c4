package com.dravator.basic.dao.model.response;

import com.dravator.basic.dao.model.response.news.LiveNewBean;

import java.util.List;

/**
 * A live column (channel) of the new live platform: its code and name, and the lives that the
 * live list loaded for it (localLiveNewBeans, kept on the device only).
 */
public class LiveChannelListBean {

    private String id;
    private String code;
    private String name;
    private transient List<LiveNewBean> localLiveNewBeans;

    public LiveChannelListBean() {
    }

    public LiveChannelListBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<LiveNewBean> getLocalLiveNewBeans() {
        return localLiveNewBeans;
    }

    public void setLocalLiveNewBeans(List<LiveNewBean> localLiveNewBeans) {
        this.localLiveNewBeans = localLiveNewBeans;
    }
}
