package com.qualavan;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners kept for one context, one hub per context; a listener is kept once.
 */
public final class ListenerHub {
    private static final Map<Context, ListenerHub> HUBS = new WeakHashMap<>();

    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized ListenerHub get(Context context) {
        ListenerHub hub = HUBS.get(context);
        if (hub == null) {
            hub = new ListenerHub();
            HUBS.put(context, hub);
        }
        return hub;
    }

    public void add(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
