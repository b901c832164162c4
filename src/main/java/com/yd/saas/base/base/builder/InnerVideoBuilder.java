package com.yd.saas.base.base.builder;

/** The app's reward-video request as the adapters read it: the user the reward is for. */
public class InnerVideoBuilder {
    private String userId;

    public InnerVideoBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }
}
