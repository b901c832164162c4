/* Stand-in for the Lua engine that the Magic ad SDK's script templates run on (see ActionArgs). */
package com.prirara.ad.sdk.lua.core;

/** A Java object handed to scripts; its metatable gives the methods scripts can call on it. */
public class Userdata extends ActionResult {
    public final Object target;

    public Userdata(Object target, ActionResult metatable) {
        this.target = target;
        setMetatable(metatable);
    }
}
