package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A service (an entry of the service list).
 */
public class ServiceBean implements Serializable {

    public ServiceBean() {
    }
}
