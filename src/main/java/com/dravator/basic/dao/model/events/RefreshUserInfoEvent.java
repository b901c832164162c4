package com.dravator.basic.dao.model.events;

/**
 * Posted to have the Me tab load the user's details again.
 */
public class RefreshUserInfoEvent {
}
