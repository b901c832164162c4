package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.rtf.VodProgramBean;

/**
 * Another programme of a radio/TV on-demand list was chosen.
 */
public class ChangeVodProgramEvent {

    private VodProgramBean vodProgramBean;
    private String programId;
    private boolean updateData;
    private boolean moreListClickSameProgram;

    public VodProgramBean getVodProgramBean() {
        return vodProgramBean;
    }

    public void setVodProgramBean(VodProgramBean vodProgramBean) {
        this.vodProgramBean = vodProgramBean;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public boolean isUpdateData() {
        return updateData;
    }

    public void setUpdateData(boolean updateData) {
        this.updateData = updateData;
    }

    public boolean isMoreListClickSameProgram() {
        return moreListClickSameProgram;
    }

    public void setMoreListClickSameProgram(boolean moreListClickSameProgram) {
        this.moreListClickSameProgram = moreListClickSameProgram;
    }

    public ChangeVodProgramEvent(VodProgramBean vodProgramBean) {
        this.vodProgramBean = vodProgramBean;
    }
    
    public ChangeVodProgramEvent(VodProgramBean vodProgramBean, String programId) {
        this.vodProgramBean = vodProgramBean;
        this.programId = programId;
    }
    
    public ChangeVodProgramEvent(VodProgramBean vodProgramBean, String programId, boolean updateData) {
        this(vodProgramBean, programId);
        this.updateData = updateData;
    }
    
}
