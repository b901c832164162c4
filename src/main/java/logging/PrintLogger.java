/*
 * Exposes a print function named printLV to scripts by placing it in a table passed to register.
 * Calling it joins the arguments into one tab-separated line and writes it through LogPrinter.
 */
package logging;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.core.Userdata;
import com.prirara.ad.sdk.script.util.LogPrinter;
import com.prirara.ad.sdk.script.wrapper.BoxedValue;
import com.prirara.ad.sdk.script.wrapper.WrappedValue;

public class PrintLogger {

    public LuaContext logger;
    public LuaContext environment;

    public PrintLogger(LuaContext logger, LuaContext environment) {
        this.logger = logger;
        this.environment = environment;
    }

    public void register(ActionResult table) {
        table.set("printLV", new PrintLvFunction(logger));
    }

    public final class PrintLvFunction extends CallbackFunction {

        public final LuaContext logger;

        public PrintLvFunction(LuaContext logger) {
            this.logger = logger;
        }

        @Override
        public ActionArgs invoke(ActionArgs args) {
            // Arguments are read from position 1; a tab is added before every argument after the
            // first even when that argument is then skipped, so ("a", userdata, 3) prints "a" and
            // "3" separated by two tabs.
            StringBuffer builder = new StringBuffer();
            int n = args.count();
            for (int i = 1; i <= n; i++) {
                if (i > 1) {
                    builder.append('\t');
                }
                // Userdata and wrapped values are left out of the text; every other argument is
                // appended in its string form.
                if (!(args.arg(i) instanceof Userdata) && !(args.arg(i) instanceof WrappedValue)) {
                    boolean isBoxed = args.arg(i) instanceof BoxedValue;
                    builder.append(args.arg(i));
                }
            }
            LogPrinter.print(builder);
            // Returns no values to the script.
            return ActionResult.NONE;
        }
    }
}
