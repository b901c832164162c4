package com.dravator.basic.dao.model.events;

/**
 * Posted when the list of followed media accounts changed.
 */
public class FollowListChangeEvent {
}
