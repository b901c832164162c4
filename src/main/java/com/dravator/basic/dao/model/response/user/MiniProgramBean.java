package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A mini program entry.
 */
public class MiniProgramBean implements Serializable {

    public MiniProgramBean() {
    }
}
