package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

public class MediaGroupItemBean implements Serializable {

    public MediaGroupItemBean() {
    }
}
