package com.qualavan;

/**
 * Called before a channel's notification builder is made. The platform's own Notification.Builder
 * needs nothing set up first, so there is nothing to do.
 */
public final class NotificationCompatInit {
    private NotificationCompatInit() {
    }

    public static void init() {
    }
}
