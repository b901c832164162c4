package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A rule of a task.
 */
public class RuleBean implements Serializable {

    public RuleBean() {
    }
}
