package com.dravator.basic.dao.model.response;

/**
 * A channel's place in the channel list before editing: its alias and whether it was subscribed
 * (isDefaultSub), to tell afterwards whether the list changed.
 */
public class ChannelTempBean {

    private final String alias;
    private final int isDefaultSub;

    public ChannelTempBean(String alias, int isDefaultSub) {
        this.alias = alias;
        this.isDefaultSub = isDefaultSub;
    }

    public String getAlias() {
        return alias;
    }

    public int getIsDefaultSub() {
        return isDefaultSub;
    }
}
