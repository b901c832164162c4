package debug;

import android.util.Log;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.lua.core.LuaContext;

/**
 * Debugging aids for a script context: a global print that writes its arguments to the log.
 */
public final class DebugTools {
    private DebugTools() {
    }

    public static void installForEmulator(LuaContext context) {
        installPrint(context, "LuaEmulator");
    }

    public static void installForDevice(LuaContext context) {
        installPrint(context, "LuaDevice");
    }

    private static void installPrint(LuaContext context, final String tag) {
        context.set("print", new CallbackFunction() {
            @Override
            public ActionArgs invoke(ActionArgs args) {
                StringBuilder line = new StringBuilder();
                for (int i = 1; i <= args.count(); i++) {
                    line.append(i > 1 ? "\t" : "").append(args.arg(i));
                }
                Log.d(tag, line.toString());
                return NIL;
            }
        });
    }
}
