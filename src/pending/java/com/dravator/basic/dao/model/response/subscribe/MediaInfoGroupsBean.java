package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

public class MediaInfoGroupsBean implements Serializable {

    public MediaInfoGroupsBean() {
    }
}
