package com.dravator.basic.dao.model.events;

/**
 * Posted when a WDXC service page needs the user to log in.
 */
public class WDXCCheckLoginEvent {
}
