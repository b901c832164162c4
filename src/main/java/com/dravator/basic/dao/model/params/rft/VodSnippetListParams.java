package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of the snippets of one episode.
 */
public class VodSnippetListParams extends BaseListParam {

    private String programId;
    private String pid;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (programId != null) {
            map.put("programId", programId);
        }
        if (pid != null) {
            map.put("pid", pid);
        }
        return map;
    }
}
