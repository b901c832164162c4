package com.dravator.basic.dao.db.entities;

import com.dravator.basic.dao.model.response.user.MiniProgramBean;

/**
 * A mini program that the user opened (AppDataBase.xaRecentlyUsedServiceDao).
 */
public class XaRecentlyUsedServiceData {

    private String id;
    private MiniProgramBean miniProgramBean;

    public XaRecentlyUsedServiceData(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public MiniProgramBean getMiniProgramBean() {
        return miniProgramBean;
    }

    public void setMiniProgramBean(MiniProgramBean miniProgramBean) {
        this.miniProgramBean = miniProgramBean;
    }
}
