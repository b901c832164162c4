package com.sollalin.util;

import android.content.Context;
import android.os.Handler;

/** The Advista ad's handler: runs its posted tasks on the main thread of the given context. */
public class AdHandler extends Handler {

    public AdHandler(Context context) {
        super(context.getMainLooper());
    }
}
