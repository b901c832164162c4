/* Stand-in for the Magic ad SDK's script System library (com.prirara.ad.sdk.lua.modules), which no
 * registry serves: the object scripts reach as System; its methods come from its metatable. */
package com.prirara.ad.sdk.lua.modules;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

public class SystemModule extends ActionResult {
    public SystemModule(LuaContext context, ActionResult metatable) {
        setMetatable(metatable);
    }
}
