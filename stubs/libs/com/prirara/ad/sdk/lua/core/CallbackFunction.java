/* Stand-in for the Lua engine that the Magic ad SDK's script templates run on (see ActionArgs). */
package com.prirara.ad.sdk.lua.core;

/** A function value that scripts hand to the SDK's objects. */
public abstract class CallbackFunction extends ActionResult {
    @Override
    public abstract ActionArgs invoke(ActionArgs args);
}
