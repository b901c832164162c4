package com.dravator.basic.dao.model.events;

/**
 * Posted when a page reports the user's new integral (points) balance.
 */
public class UpdateIntegralEvent {

    private final int availableScore;

    public UpdateIntegralEvent(int availableScore) {
        this.availableScore = availableScore;
    }

    public int getAvailableScore() {
        return availableScore;
    }
}
