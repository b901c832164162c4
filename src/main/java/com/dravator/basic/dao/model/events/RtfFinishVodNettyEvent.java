package com.dravator.basic.dao.model.events;

/**
 * A recording's screen closes: the live chat connection it opened is closed too.
 */
public class RtfFinishVodNettyEvent {
}
