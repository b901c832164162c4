package com.dravator.basic.dao.model.events;

/**
 * Posted when the news properties (read and comment counts) were fetched again; lists redraw them.
 */
public class RefreshNewPropertiesEvent {
}
