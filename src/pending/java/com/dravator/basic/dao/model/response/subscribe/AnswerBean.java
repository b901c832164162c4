package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

public class AnswerBean implements Serializable {

    public AnswerBean() {
    }
}
