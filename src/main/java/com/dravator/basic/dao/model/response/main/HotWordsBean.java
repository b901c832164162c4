package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * A part of a reply.
 */
public class HotWordsBean implements Serializable {

    public HotWordsBean() {
    }
}
