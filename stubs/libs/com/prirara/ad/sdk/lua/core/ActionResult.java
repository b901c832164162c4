/* Stand-in for the Lua engine that the Magic ad SDK's script templates run on (see ActionArgs). */
package com.prirara.ad.sdk.lua.core;

/** One Lua value: nil, a boolean, a number or a string here; tables, functions and userdata below. */
public class ActionResult extends ActionArgs {
    public static final ActionResult NIL = new ActionResult(null);
    public static final ActionResult INDEX = ofString("__index");
    public static final ActionResult METATABLE = ofString("__metatable");
    /** No values: what a function returns when it returns nothing. */
    public static final ActionArgs NONE = ActionArgs.of();

    private final Object value;
    private ActionResult metatable;

    protected ActionResult() {
        this(null);
    }

    private ActionResult(Object value) {
        this.value = value;
    }

    public static ActionResult valueOfNumber(double number) {
        return new ActionResult(number);
    }

    public static ActionResult valueOfBoolean(boolean bool) {
        return new ActionResult(bool);
    }

    public static ActionResult ofString(String string) {
        return string == null ? NIL : new ActionResult(string);
    }

    /** A table from alternating keys and values. */
    public static ConfigTable tableOf(ActionResult[] keyValues) {
        ConfigTable table = new ConfigTable();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            table.set(keyValues[i], keyValues[i + 1]);
        }
        return table;
    }

    @Override
    public int count() {
        return 1;
    }

    @Override
    public ActionResult arg(int i) {
        return i == 1 ? this : NIL;
    }

    public boolean isNil() {
        return this == NIL;
    }

    public boolean isTable() {
        return this instanceof ConfigTable;
    }

    public boolean isNumber() {
        return value instanceof Double;
    }

    public boolean isString() {
        return value instanceof String;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public double toDouble() {
        return isNumber() ? (Double) value : 0;
    }

    /** A string or number as text, the default for nil. */
    public String optString(String defaultValue) {
        return optString(1, defaultValue);
    }

    /** This value if it is a table, the default for nil. */
    public ConfigTable optTable(ConfigTable defaultValue) {
        return optParams(1, defaultValue);
    }

    public boolean toBoolean() {
        return isBoolean() ? (Boolean) value : !isNil();
    }

    /** The Java value: a Double, Boolean or String, this value itself for a table, function or userdata, null for nil. */
    public Object toJava() {
        return isNil() ? null : value != null ? value : this;
    }

    public String typeName() {
        return isNil() ? "nil" : isNumber() ? "number" : isString() ? "string" : isBoolean() ? "boolean"
                : isTable() ? "table" : this instanceof CallbackFunction ? "function" : "userdata";
    }

    /** The script context this value stands for; only a context is one. */
    public LuaContext getLuaContext() {
        throw new LuaError("context expected, got " + typeName());
    }

    public ActionResult getMetatable() {
        return metatable;
    }

    public void setMetatable(ActionResult metatable) {
        this.metatable = metatable;
    }

    /** Looks the key up through the metatable's __index, as indexing a userdata does. */
    public ActionResult get(ActionResult key) {
        if (metatable != null) {
            ActionResult index = metatable.get(INDEX);
            if (index.isTable()) {
                return index.get(key);
            }
            if (index instanceof CallbackFunction || !index.isNil()) {
                return index.invoke(ActionArgs.of(this, key)).arg1();
            }
        }
        if (isNil()) {
            throw new LuaError("attempt to index a nil value");
        }
        return NIL;
    }

    public ActionResult get(String key) {
        return get(ofString(key));
    }

    /** Sets a key; only a table has keys. */
    public void set(String key, ActionResult value) {
        throw new LuaError("attempt to index a " + typeName() + " value");
    }

    /** Calls this value. */
    public ActionArgs invoke(ActionArgs args) {
        throw new LuaError("attempt to call a " + typeName() + " value");
    }

    Object key() {
        return value != null ? value : this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof ActionResult && value != null && value.equals(((ActionResult) o).value);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : System.identityHashCode(this);
    }

    /** A whole number is written without a fraction, as Lua writes it. */
    @Override
    public String toString() {
        if (isNumber() && toDouble() == Math.rint(toDouble()) && !Double.isInfinite(toDouble())) {
            return String.valueOf((long) toDouble());
        }
        return isNil() ? "nil" : value != null ? String.valueOf(value) : typeName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
