package com.dravator.basic.dao.model.params.live;

import java.io.Serializable;

/**
 * The request body of a live list of the new live platform.
 */
public class LiveNewListParam implements Serializable {

    public LiveNewListParam() {
    }
}
