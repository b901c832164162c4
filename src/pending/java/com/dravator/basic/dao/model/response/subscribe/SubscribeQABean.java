package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

public class SubscribeQABean implements Serializable {

    public SubscribeQABean() {
    }
}
