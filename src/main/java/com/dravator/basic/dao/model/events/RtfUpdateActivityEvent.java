package com.dravator.basic.dao.model.events;

/**
 * The activities of the programme on screen changed: the detail screens load them again.
 */
public class RtfUpdateActivityEvent {
}
