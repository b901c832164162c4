package com.dravator.basic.dao.model.others;

import java.io.Serializable;

/**
 * An institution of the institutions page (the left list).
 */
public class InstitutionBean implements Serializable {

    private String id;
    private String name;

    public InstitutionBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
