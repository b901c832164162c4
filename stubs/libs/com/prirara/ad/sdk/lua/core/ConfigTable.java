/* Stand-in for the Lua engine that the Magic ad SDK's script templates run on (see ActionArgs). */
package com.prirara.ad.sdk.lua.core;

import java.util.HashMap;
import java.util.Map;

/** A Lua table: keys to values, with the metatable's __index behind missing keys. */
public class ConfigTable extends ActionResult {
    private final Map<Object, ActionResult> entries = new HashMap<>();

    public void set(ActionResult key, ActionResult value) {
        if (key.isNil()) {
            throw new LuaError("table index is nil");
        }
        if (value == null || value.isNil()) {
            entries.remove(key.key());
        } else {
            entries.put(key.key(), value);
        }
    }

    @Override
    public void set(String key, ActionResult value) {
        set(ofString(key), value);
    }

    @Override
    public ActionResult get(ActionResult key) {
        ActionResult value = entries.get(key.key());
        return value != null ? value : getMetatable() != null ? super.get(key) : NIL;
    }

    /** The value at the whole-number key, or nil. */
    public ActionResult elementAt(int i) {
        return get(valueOfNumber(i));
    }

    /** The keys of this table's own entries. */
    public ActionResult[] keys() {
        ActionResult[] keys = new ActionResult[entries.size()];
        int n = 0;
        for (Object key : entries.keySet()) {
            keys[n++] = key instanceof ActionResult ? (ActionResult) key : key instanceof String ? ofString((String) key)
                    : key instanceof Double ? valueOfNumber((Double) key) : valueOfBoolean((Boolean) key);
        }
        return keys;
    }

    public int length() {
        int n = 0;
        while (entries.containsKey((double) (n + 1))) {
            n++;
        }
        return n;
    }
}
