package com.dravator.basic.dao.model.events;

/**
 * Posted when the user goes back from the second floor to the home page.
 */
public class BackHomeEvent {
}
