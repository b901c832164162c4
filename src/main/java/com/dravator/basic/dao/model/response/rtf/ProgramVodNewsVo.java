package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;

/**
 * The on-demand news program a TV/radio card shows, with its time window (yyyy-MM-dd HH:mm:ss).
 */
public class ProgramVodNewsVo implements Serializable {

    private String id;
    private String startTime;
    private String endTime;

    public ProgramVodNewsVo() {
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
