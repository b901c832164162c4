package com.qualavan;

import android.content.Context;

/** Finds the SDK's pictures by name. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The id of the drawable of that name in the app, 0 when there is none. */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
