/* Stand-in for LuaView's view interface (LuaView is not published), under the name the Lua template
 * code imports: a view that scripts create and reach through its userdata. */
package widgetview;

import com.prirara.ad.sdk.lua.core.ActionResult;

public interface LuaView2 {
    /** The object scripts hold for this view. */
    ActionResult getUserdata();
}
