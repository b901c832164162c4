package methodmapper;

import com.prirara.ad.sdk.script.bridge.VibratorBridge;
import com.prirara.ad.sdk.script.core.ActionArgs;
import com.prirara.ad.sdk.script.core.ActionResult;
import com.prirara.ad.sdk.script.util.CacheCipher;

import java.util.List;

/**
 * 震动 API
 *
 */
@annotations.MapperClass
public class VibratorMethodMapper<U extends VibratorBridge> extends mapping.BaseMethodMapper<U> {

    public static final String[] METHOD_NAMES = {"hasVibrator", "vibrate", "cancel"};

    @Override
    public List<String> getMethodNames() {
        return mergeMethodNames("VibratorMethodMapper", super.getMethodNames(), METHOD_NAMES);
    }

    @Override
    public ActionArgs dispatch(int methodIndex, U state, ActionArgs args) {
        switch (methodIndex - super.getMethodNames().size()) {
            case 0:
                return hasVibrator(state, args);
            case 1:
                return vibrate(state, args);
            case 2:
                return cancel(state, args);
        }
        return super.dispatch(methodIndex, state, args);
    }

    public ActionResult hasVibrator(U state, ActionArgs args) {
        return ActionResult.valueOfBoolean(state.hasVibrator());
    }

    public ActionResult vibrate(U state, ActionArgs args) {
        // Pattern mode is used when arguments follow position 2 or when position 2 is a table.
        // Position 3 gives the repeat index.
        if (args.count() > 2 || (args.count() > 1 && args.isTable(2))) {
            return state.vibratePattern(CacheCipher.optArray(args, 2), Integer.valueOf(CacheCipher.toInt(args.arg(3))));
        }
        Double milliseconds = CacheCipher.optDouble(args, 2);
        // The duration is given in seconds and passed on in milliseconds. 0.5 gives 500 ms, and a
        // missing value gives 1000 ms.
        return state.vibrate(null != milliseconds ? (long) (1000 * milliseconds) : 1000);
    }

    public ActionResult cancel(U state, ActionArgs args) {
        return state.cancel();
    }

}
