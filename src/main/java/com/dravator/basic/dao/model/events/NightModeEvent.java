package com.dravator.basic.dao.model.events;

/**
 * Posted when night mode was turned on or off; open screens redraw in the new mode.
 */
public class NightModeEvent {
}
