package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * A hot search word.
 */
public class HotWordsBean implements Serializable {

    private String name;

    public HotWordsBean() {
    }

    public String getName() {
        return name;
    }
}
