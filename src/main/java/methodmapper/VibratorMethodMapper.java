/*
 * Binds vibrator queries and commands to script method names. invoke offsets the index by the base
 * mapper's name count, dispatches to a VibratorModule and otherwise falls back to the base class.
 */
package methodmapper;

import com.prirara.ad.sdk.lua.modules.VibratorModule;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.engine.util.ArgReader;

import java.util.List;

/**
 * 震动 API
 *
 */
@annotation.LuaBindable
public class VibratorMethodMapper<U extends VibratorModule> extends widgetmapper.BaseMethodMapper<U> {

    public static final String[] METHOD_NAMES = {"hasVibrator", "vibrate", "cancel"};

    @Override
    public List<String> getMethodNames() {
        return mergeMethodNames("VibratorMethodMapper", super.getMethodNames(), METHOD_NAMES);
    }

    @Override
    public ActionArgs invoke(int methodIndex, U state, ActionArgs args) {
        switch (methodIndex - super.getMethodNames().size()) {
            case 0:
                return hasVibrator(state, args);
            case 1:
                return vibrate(state, args);
            case 2:
                return cancel(state, args);
        }
        return super.invoke(methodIndex, state, args);
    }

    public ActionResult hasVibrator(U state, ActionArgs args) {
        return ActionResult.valueOfBoolean(state.hasVibrator());
    }

    public ActionResult vibrate(U state, ActionArgs args) {
        // A pattern call is chosen when there are more than two arguments or position 2 is a
        // table; the pattern comes from position 2 and an integer read from position 3 is passed
        // alongside it.
        if (args.count() > 2 || (args.count() > 1 && args.isTable(2))) {
            return state.vibratePattern(ArgReader.optArray(args, 2), Integer.valueOf(ArgReader.toInt(args.arg(3))));
        }
        // Otherwise position 2 is scaled by 1000 and truncated to a long, so 0.5 gives 500 and 1.5
        // gives 1500; when it is absent the module receives 1000.
        Double milliseconds = ArgReader.optDouble(args, 2);
        return state.vibrate(null != milliseconds ? (long) (1000 * milliseconds) : 1000);
    }

    public ActionResult cancel(U state, ActionArgs args) {
        return state.cancel();
    }

}
