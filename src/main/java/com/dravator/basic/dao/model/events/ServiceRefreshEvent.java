package com.dravator.basic.dao.model.events;

/**
 * Asks the service list page to load its service groups again.
 */
public class ServiceRefreshEvent {
}
