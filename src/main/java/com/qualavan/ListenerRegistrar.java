package com.qualavan;

import android.content.Context;

public final class ListenerRegistrar implements StateListener {
    /**
     * Adds a listener to the listener hub of the given context.
     *
     * @param context  the context whose hub receives the listener
     * @param listener the StateListener to add
     */
    public static void addListener(Context context,
                                   StateListener listener) {
        ListenerHub.get(context).add(listener);
    }
}
