package com.dravator.basic.dao.model.events;

/**
 * A pai-pai post was published: the pai-pai list loads again.
 */
public class PaiRefreshEvent {
}
