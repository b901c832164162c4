package com.dravator.basic.dao.model.events;

/**
 * Posted when the user's account was cancelled.
 */
public class CancellationEvent {
}
