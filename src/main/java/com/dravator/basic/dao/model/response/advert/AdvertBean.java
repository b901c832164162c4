package com.dravator.basic.dao.model.response.advert;

import java.io.Serializable;

/**
 * An advert placed in a list.
 */
public class AdvertBean implements Serializable {

    public AdvertBean() {
    }
}
