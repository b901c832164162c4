package com.dravator.basic.dao.model.events;

/**
 * Posted on each refresh of a leader list, so that the leader home page reloads with it.
 */
public class RefreshLeaderEvent {
}
