package com.dravator.basic.dao.model.params.material;

import java.io.Serializable;

/**
 * The request body of the activity list.
 */
public class ActivityListParams implements Serializable {

    public ActivityListParams() {
    }
}
