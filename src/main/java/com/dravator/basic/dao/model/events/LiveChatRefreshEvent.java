package com.dravator.basic.dao.model.events;

/**
 * Asks a live room's chat list to load again from its first page.
 */
public class LiveChatRefreshEvent {
}
