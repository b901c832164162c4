package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of a program's on-demand episodes, optionally of one period.
 */
public class VodProgramListParams extends BaseListParam {

    private String programId;
    private String period;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (programId != null) {
            map.put("programId", programId);
        }
        if (period != null) {
            map.put("period", period);
        }
        return map;
    }
}
