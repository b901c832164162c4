package com.dravator.basic.dao.model.events;

/**
 * Posted when the user has bound a street (community) to the account.
 */
public class BindStreetEvent {
}
