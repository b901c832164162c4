/* Stand-in for the Magic ad SDK's script Json library (com.prirara.ad.sdk.lua.modules), which no
 * registry serves: the object scripts reach as Json; its methods come from its metatable. */
package com.prirara.ad.sdk.lua.modules;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

public class JsonModule extends ActionResult {
    public JsonModule(LuaContext context, ActionResult metatable) {
        setMetatable(metatable);
    }
}
