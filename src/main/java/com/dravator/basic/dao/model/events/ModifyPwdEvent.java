package com.dravator.basic.dao.model.events;

/**
 * Posted when the signed-in user's password was set or changed.
 */
public class ModifyPwdEvent {
}
