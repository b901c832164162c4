package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A part of a reply.
 */
public class ActivitySignInRuleBean implements Serializable {

    public ActivitySignInRuleBean() {
    }
}
