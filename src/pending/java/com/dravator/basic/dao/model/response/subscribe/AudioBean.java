package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

public class AudioBean implements Serializable {

    public AudioBean() {
    }
}
