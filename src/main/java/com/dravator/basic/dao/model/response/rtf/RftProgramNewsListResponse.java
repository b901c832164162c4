package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The on-demand news program of one radio/TV card, and whether the card is closed (1).
 */
public class RftProgramNewsListResponse extends BaseResponse {

    private String id;
    private int isClose;
    private String liveCountDown;
    private ProgramVodNewsVo programVodNewsVo;

    public RftProgramNewsListResponse() {
    }

    public String getId() {
        return id;
    }

    public int getIsClose() {
        return isClose;
    }

    public String getLiveCountDown() {
        return liveCountDown;
    }

    public ProgramVodNewsVo getProgramVodNewsVo() {
        return programVodNewsVo;
    }
}
