package com.dravator.basic.dao.model.response.burst;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * One tip-off: its text, who sent it and when, its files, and its review (state, explanation, time).
 */
public class BurstDetailResult extends BaseResponse {

    private String title;
    private String userName;
    private String createtime;
    private String content;
    private String checkExplain;
    private String checkTime;
    private int state;
    private List<BurstAttachBean> burstFileList;

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public String getCheckExplain() {
        return checkExplain;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public int getState() {
        return state;
    }

    public List<BurstAttachBean> getBurstFileList() {
        return burstFileList;
    }

}
