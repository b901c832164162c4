/* Stand-in for the Magic ad SDK's script animation object (com.prirara.ad.sdk.lua.animation), which
 * no registry serves: the object a script's Animation() gives; its methods come from its metatable. */
package com.prirara.ad.sdk.lua.animation;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

public class LuaAnimation extends ActionResult {
    public LuaAnimation(LuaContext context, ActionResult metatable, ActionArgs args) {
        setMetatable(metatable);
    }
}
