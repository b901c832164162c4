package com.dravator.basic.dao.model.events;

/**
 * The programme on screen changed: the chat of that station's programme is loaded again.
 */
public class RftChatRefreshEvent {

    private final String channelId;
    private final String mProgramId;
    private final int type;

    public RftChatRefreshEvent(String channelId, String programId, int type) {
        this.channelId = channelId;
        this.mProgramId = programId;
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getmProgramId() {
        return mProgramId;
    }

    public int getType() {
        return type;
    }
}
