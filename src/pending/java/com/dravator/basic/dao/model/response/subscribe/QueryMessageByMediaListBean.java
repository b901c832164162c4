package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

public class QueryMessageByMediaListBean implements Serializable {

    public QueryMessageByMediaListBean() {
    }
}
