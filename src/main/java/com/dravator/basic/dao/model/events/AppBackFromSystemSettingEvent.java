package com.dravator.basic.dao.model.events;

/**
 * Posted when the app comes back to the foreground from the system settings page (opened to turn
 * notifications on), so that the notification switch can be reported again.
 */
public class AppBackFromSystemSettingEvent {
}
