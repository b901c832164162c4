package com.qualavan;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Sends an ad's event as a broadcast inside the app: the action, the ad unit's uuid and the event's
 * parameters as text extras.
 */
public final class EventBroadcaster {
    private EventBroadcaster() {
    }

    public static void broadcast(String uuid, Map<String, Object> params, String action) {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra("uuid", uuid);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        context.sendBroadcast(intent);
    }
}
