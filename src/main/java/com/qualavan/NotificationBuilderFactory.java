package com.qualavan;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Makes a notification builder for a channel (Android O and later).
 */
public final class NotificationBuilderFactory {
    private NotificationBuilderFactory() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static Notification.Builder create(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
