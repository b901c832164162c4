/* Stand-in for the Lua engine that the Magic ad SDK's script templates run on (see ActionArgs). */
package com.prirara.ad.sdk.lua.core;

import android.content.Context;

/** The globals of one script run: the table that libraries register their names into. */
public class LuaContext extends ConfigTable {
    /** Set once every default library is registered. */
    public boolean ready;
    private Context androidContext;

    /** Lets a library register itself: it is called with this context. */
    public void register(ActionResult library) {
        library.invoke(this);
    }

    @Override
    public LuaContext getLuaContext() {
        return this;
    }

    public Context getAndroidContext() {
        return androidContext;
    }

    public void setAndroidContext(Context androidContext) {
        this.androidContext = androidContext;
    }
}
