package com.dravator.basic.dao.model.response.news;

import java.util.List;

/**
 * What the life-circle style card shows: its users and the details of its topics.
 */
public class LifeCircleDataBean {

    private List<LifeCircleUserBean> userBeanList;
    private List<CityTopicDetailResponse> topicDetailBeanList;

    public List<LifeCircleUserBean> getUserBeanList() {
        return userBeanList;
    }

    public void setUserBeanList(List<LifeCircleUserBean> userBeanList) {
        this.userBeanList = userBeanList;
    }

    public List<CityTopicDetailResponse> getTopicDetailBeanList() {
        return topicDetailBeanList;
    }

    public void setTopicDetailBeanList(List<CityTopicDetailResponse> topicDetailBeanList) {
        this.topicDetailBeanList = topicDetailBeanList;
    }
}
