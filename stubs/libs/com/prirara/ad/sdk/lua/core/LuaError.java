/* Stand-in for the Lua engine that the Magic ad SDK's script templates run on (see ActionArgs). */
package com.prirara.ad.sdk.lua.core;

/** An error raised in a script call. */
public class LuaError extends RuntimeException {
    public LuaError(String message) {
        super(message);
    }
}
