package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A translator status: 0 not a translator, 1 a translator, 3 in review.
 */
public class TranslatorStatusBean implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

}
