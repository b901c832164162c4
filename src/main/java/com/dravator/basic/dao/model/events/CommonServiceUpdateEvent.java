package com.dravator.basic.dao.model.events;

/**
 * Posted when the user's chosen (common) services were saved again, so that the lists that show
 * them reload.
 */
public class CommonServiceUpdateEvent {
}
