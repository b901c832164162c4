package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

public class QueryMessageByMediaBean implements Serializable {

    public QueryMessageByMediaBean() {
    }
}
