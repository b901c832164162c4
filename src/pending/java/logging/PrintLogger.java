package logging;

import com.prirara.ad.sdk.script.core.ActionArgs;
import com.prirara.ad.sdk.script.core.ActionResult;
import com.prirara.ad.sdk.script.core.LuaContext;
import com.prirara.ad.sdk.script.userdata.UserdataValue;
import com.prirara.ad.sdk.script.util.LogPrinter;
import com.prirara.ad.sdk.script.wrapper.BoxedValue;
import com.prirara.ad.sdk.script.wrapper.WrappedValue;

import runtime.BridgeFunction;
import runtime.ScriptGlobals;

/**
 * Installs the printLV function into a script table. The function writes its output through
 * LogPrinter.
 */
public class PrintLogger {

    public ScriptGlobals logger;
    public LuaContext environment;

    public PrintLogger(ScriptGlobals logger, LuaContext environment) {
        this.logger = logger;
        this.environment = environment;
    }

    public void register(ActionResult table) {
        table.set("printLV", new PrintLvFunction(logger));
    }

    public final class PrintLvFunction extends BridgeFunction {

        public final ScriptGlobals logger;

        public PrintLvFunction(ScriptGlobals logger) {
            this.logger = logger;
        }

        @Override
        public ActionArgs call(ActionArgs args) {
            StringBuffer builder = new StringBuffer();
            int n = args.count();
            // Arguments are numbered from 1, and a tab goes before every argument after the first.
            for (int i = 1; i <= n; i++) {
                if (i > 1) {
                    builder.append('\t');
                }
                if (!(args.arg(i) instanceof UserdataValue) && !(args.arg(i) instanceof WrappedValue)) {
                    boolean isBoxed = args.arg(i) instanceof BoxedValue;
                }
            }
            LogPrinter.print(builder);
            // The function returns no values to the script.
            return ActionResult.NONE;
        }
    }
}
