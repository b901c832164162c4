package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A part of a reply.
 */
public class AddIntegralHZResponse implements Serializable {

    private int availableScore;

    public AddIntegralHZResponse() {
    }

    public int getAvailableScore() {
        return availableScore;
    }
}
