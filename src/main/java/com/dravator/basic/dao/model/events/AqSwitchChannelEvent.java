package com.dravator.basic.dao.model.events;

/** The reader tapped the switch button of the two-sided home page: the first channel switches sides. */
public class AqSwitchChannelEvent {
}
