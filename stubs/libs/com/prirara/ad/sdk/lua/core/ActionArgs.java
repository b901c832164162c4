/* Stand-in for the Lua engine that the Magic ad SDK's script templates run on (a LuaJ-style value
 * model; no registry here serves a Lua engine for the JVM). It holds values, tables, metatables and
 * calls made from Java; it does not parse or run Lua source. */
package com.prirara.ad.sdk.lua.core;

/** The arguments or results of a call, numbered from 1. */
public class ActionArgs {
    private final ActionResult[] values;

    ActionArgs() {
        this.values = null;
    }

    private ActionArgs(ActionResult[] values) {
        this.values = values;
    }

    public static ActionArgs of(ActionResult... values) {
        return values.length == 1 ? values[0] : new ActionArgs(values);
    }

    public int count() {
        return values.length;
    }

    public ActionResult arg(int i) {
        return i >= 1 && i <= values.length && values[i - 1] != null ? values[i - 1] : ActionResult.NIL;
    }

    public ActionResult arg1() {
        return arg(1);
    }

    public boolean isTable(int i) {
        return arg(i).isTable();
    }

    public CallbackFunction optFunction(int i, CallbackFunction defaultValue) {
        ActionResult value = arg(i);
        if (value.isNil()) {
            return defaultValue;
        }
        if (value instanceof CallbackFunction) {
            return (CallbackFunction) value;
        }
        throw new LuaError("bad argument #" + i + " (function expected, got " + value.typeName() + ")");
    }

    public String optString(int i, String defaultValue) {
        ActionResult value = arg(i);
        if (value.isNil()) {
            return defaultValue;
        }
        if (value.isString() || value.isNumber()) {
            return value.toString();
        }
        throw new LuaError("bad argument #" + i + " (string expected, got " + value.typeName() + ")");
    }

    public int optInt(int i, int defaultValue) {
        ActionResult value = arg(i);
        if (value.isNil()) {
            return defaultValue;
        }
        if (value.isNumber()) {
            return (int) value.toDouble();
        }
        throw new LuaError("bad argument #" + i + " (number expected, got " + value.typeName() + ")");
    }

    /** The table at the position, or the default for nil. */
    public ConfigTable optParams(int i, ConfigTable defaultValue) {
        ActionResult value = arg(i);
        if (value.isNil()) {
            return defaultValue;
        }
        if (value.isTable()) {
            return (ConfigTable) value;
        }
        throw new LuaError("bad argument #" + i + " (table expected, got " + value.typeName() + ")");
    }
}
