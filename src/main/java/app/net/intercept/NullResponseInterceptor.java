package app.net.intercept;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.lua.core.ConfigTable;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.core.LuaError;

/**
 * For debuggable builds: reading a global that nothing set fails with its name, instead of
 * handing the script a nil it would trip over later.
 */
public final class NullResponseInterceptor {
    private NullResponseInterceptor() {
    }

    public static void install(LuaContext context) {
        ConfigTable metatable = new ConfigTable();
        metatable.set(ActionResult.INDEX, new CallbackFunction() {
            @Override
            public ActionArgs invoke(ActionArgs args) {
                throw new LuaError("global '" + args.arg(2) + "' is not defined");
            }
        });
        context.setMetatable(metatable);
    }
}
