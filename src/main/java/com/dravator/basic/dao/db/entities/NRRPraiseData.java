package com.dravator.basic.dao.db.entities;

import com.dravator.basic.dao.appConfig.UserManager2;

/**
 * A news item that a user praised on this device (AppDataBase.nrrPraiseDao): the item's id and the
 * user, who is the current one when the record is made.
 */
public class NRRPraiseData {

    private String id;
    private String userId;

    public NRRPraiseData(String id) {
        this.id = id;
        this.userId = UserManager2.getInstance().getUserId();
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }
}
