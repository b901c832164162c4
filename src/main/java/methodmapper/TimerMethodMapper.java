/*
 * Binds timer operations to script method names and dispatches calls by index to a TimerModule.
 * The names are merged after those of the base mapper, so invoke subtracts the base count to find
 * the position in METHOD_NAMES and defers to the base class for anything outside it. Most names
 * act as both getter and setter: with more than one argument the value at position 2 is written,
 * otherwise the current value is returned.
 */
package methodmapper;

import com.prirara.ad.sdk.lua.modules.TimerModule;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.engine.util.ArgReader;

import java.util.List;

/**
 * 定时器 API
 *
 */
@annotation.LuaBindable
public class TimerMethodMapper<U extends TimerModule> extends widgetmapper.BaseMethodMapper<U> {

    /**
     * The order must match the cases in invoke: position 0 is delay and position 6 is cancel.
     */
    public static final String[] METHOD_NAMES = {"delay", "repeat", "repeatCount", "interval", "start", "callback", "cancel"};

    @Override
    public List<String> getMethodNames() {
        return mergeMethodNames("TimerMethodMapper", super.getMethodNames(), METHOD_NAMES);
    }

    @Override
    public ActionArgs invoke(int methodIndex, U state, ActionArgs args) {
        // Example: with 4 base names, index 6 becomes 2 and runs repeatCount; a negative or too
        // large difference falls through to super.invoke.
        switch (methodIndex - super.getMethodNames().size()) {
            case 0:
                return delay(state, args);
            case 1:
                return repeat(state, args);
            case 2:
                return repeatCount(state, args);
            case 3:
                return interval(state, args);
            case 4:
                return start(state, args);
            case 5:
                return callback(state, args);
            case 6:
                return cancel(state, args);
        }
        return super.invoke(methodIndex, state, args);
    }

    public ActionResult cancel(U state, ActionArgs args) {
        return state.cancel();
    }

    public ActionResult delay(U state, ActionArgs args) {
        // Two or more arguments mean a setter call, with the new value at position 2.
        if (args.count() > 1) {
            return delayWithArgs(state, args);
        }
        return delayOnce2(state, args);
    }

    public ActionResult callback(U state, ActionArgs args) {
        if (args.count() > 1) {
            return callbackWithArgs(state, args);
        }
        return callbackOnce(state, args);
    }

    public ActionResult delayOnce2(U state, ActionArgs args) {
        return ActionResult.valueOfNumber(state.getDelay());
    }

    public ActionResult callbackOnce(U state, ActionArgs args) {
        return state.getCallback();
    }

    public ActionResult callbackWithArgs(U state, ActionArgs args) {
        // A missing position 2 passes the null default on to the module.
        return state.setCallback(args.optFunction(2, (CallbackFunction) null));
    }

    public ActionResult delayWithArgs(U state, ActionArgs args) {
        // The delay is read as a float, default 0, and truncated to a long, so 2.9 becomes 2.
        return state.setDelay(ArgReader.optFloat(args, Float.valueOf(0.0F), 2).longValue());
    }

    /**
     * Despite its name, returns the interval; interval uses it as its getter.
     */
    public ActionResult delayOnce(U state, ActionArgs args) {
        return ActionResult.valueOfNumber(state.getInterval());
    }

    public ActionResult repeat(U state, ActionArgs args) {
        if (args.count() > 1) {
            return repeatWithArgs(state, args);
        }
        return repeatOnce(state, args);
    }

    /**
     * Works on the same repeat flag as repeat: a positive count turns repeating on, zero or a
     * negative count turns it off, and the getter reports the flag rather than a count.
     */
    @Deprecated
    public ActionResult repeatCount(U state, ActionArgs args) {
        if (args.count() > 1) {
            return repeatCountWithArgs(state, args);
        }
        return repeatCountOnce(state, args);
    }

    public ActionResult repeatOnce(U state, ActionArgs args) {
        return ActionResult.valueOfBoolean(state.isRepeat());
    }

    public ActionResult repeatCountOnce(U state, ActionArgs args) {
        return ActionResult.valueOfBoolean(state.isRepeat());
    }

    public ActionResult interval(U state, ActionArgs args) {
        if (args.count() > 1) {
            return intervalWithArgs(state, args);
        }
        return delayOnce(state, args);
    }

    public ActionResult intervalWithArgs(U state, ActionArgs args) {
        // Defaults to 1 when position 2 is absent; fractions are truncated, as for delay.
        return state.setInterval(ArgReader.optFloat(args, Float.valueOf(1.0F), 2).longValue());
    }

    public ActionResult repeatWithArgs(U state, ActionArgs args) {
        // A missing value sets repeat to false.
        return state.setRepeat(ArgReader.optBoolean(args, Boolean.FALSE, 2).booleanValue());
    }

    public ActionResult repeatCountWithArgs(U state, ActionArgs args) {
        int count = ArgReader.optInteger(args, 0, 2).intValue();
        return state.setRepeat(count > 0);
    }

    public ActionResult start(U state, ActionArgs args) {
        // Position 2 is required through checkValue, position 3 is optional; both go to the module
        // as read.
        return state.start(ArgReader.checkValue(args, 2), ArgReader.optValue(args, 3));
    }

}
