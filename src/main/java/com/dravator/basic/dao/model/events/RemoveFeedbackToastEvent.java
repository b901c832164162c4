package com.dravator.basic.dao.model.events;

/**
 * Asks the search result page to take down its feedback pop-up.
 */
public class RemoveFeedbackToastEvent {
}
