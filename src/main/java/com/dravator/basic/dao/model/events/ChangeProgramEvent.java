package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.rtf.EPGBean;

/**
 * A programme of a station's guide was chosen (or came on air): the programme, whether it is on
 * air, the guide day it was chosen on and the station it belongs to.
 */
public class ChangeProgramEvent {

    private final EPGBean epgBean;
    private boolean live;
    private int selectDateIdx;
    private String belongToChannelId;

    public ChangeProgramEvent(EPGBean epgBean) {
        this.epgBean = epgBean;
    }

    public EPGBean getEpgBean() {
        return epgBean;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public int getSelectDateIdx() {
        return selectDateIdx;
    }

    public void setSelectDateIdx(int selectDateIdx) {
        this.selectDateIdx = selectDateIdx;
    }

    public String getBelongToChannelId() {
        return belongToChannelId;
    }

    public void setBelongToChannelId(String belongToChannelId) {
        this.belongToChannelId = belongToChannelId;
    }
}
