package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The details of a live channel or of one of its programs.
 */
public class RTFLiveInfoResult extends BaseResponse {

    private String id;
    private String url;
    private String shareUrl;
    private String coverImg;
    private String channelName;
    private String liveProgramName;
    private String programName;
    private int type;
    private int isBroadcastImg;
    private int recordSwitch;

    public RTFLiveInfoResult() {
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }

    public String getProgramName() {
        return programName;
    }

    public int getType() {
        return type;
    }

    public int getIsBroadcastImg() {
        return isBroadcastImg;
    }

    public int getRecordSwitch() {
        return recordSwitch;
    }
}
