package com.dravator.basic.dao.model.others;

import java.io.Serializable;

/**
 * A part of a reply.
 */
public class OrganBean implements Serializable {

    public OrganBean() {
    }
}
