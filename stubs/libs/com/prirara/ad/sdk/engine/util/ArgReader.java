/* Stand-in for the Magic ad SDK's script argument helpers (com.prirara.ad.sdk.engine.util), which no
 * registry serves. Positions count from 1; position 1 of a method call is the object itself. */
package com.prirara.ad.sdk.engine.util;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.lua.core.ConfigTable;
import com.prirara.ad.sdk.lua.core.LuaError;

public final class ArgReader {
    private ArgReader() {
    }

    /** The Java value at the position (Double, Boolean, String or the value itself), null for nil. */
    public static Object getValue(ActionArgs args, int i) {
        return args.arg(i).toJava();
    }

    public static Double getNumber(ActionArgs args, int i) {
        ActionResult value = args.arg(i);
        return value.isNumber() ? value.toDouble() : null;
    }

    public static String getString(ActionArgs args, int i) {
        ActionResult value = args.arg(i);
        return value.isString() || value.isNumber() ? value.toString() : null;
    }

    public static Double optDouble(ActionArgs args, int i) {
        return getNumber(args, i);
    }

    public static Float optFloat(ActionArgs args, Float defaultValue, int i) {
        Double number = getNumber(args, i);
        return number != null ? Float.valueOf(number.floatValue()) : defaultValue;
    }

    public static Integer optInteger(ActionArgs args, Integer defaultValue, int i) {
        Double number = getNumber(args, i);
        return number != null ? Integer.valueOf(number.intValue()) : defaultValue;
    }

    public static Boolean optBoolean(ActionArgs args, Boolean defaultValue, int i) {
        ActionResult value = args.arg(i);
        return value.isNil() ? defaultValue : Boolean.valueOf(value.toBoolean());
    }

    public static ActionResult checkValue(ActionArgs args, int i) {
        ActionResult value = args.arg(i);
        if (value.isNil()) {
            throw new LuaError("bad argument #" + i + " (value expected)");
        }
        return value;
    }

    /** The value at the position, or null for nil. */
    public static ActionResult optValue(ActionArgs args, int i) {
        ActionResult value = args.arg(i);
        return value.isNil() ? null : value;
    }

    /** The numbers of the table at the position, or the numbers from the position on. */
    public static double[] optArray(ActionArgs args, int i) {
        ActionResult first = args.arg(i);
        if (first.isTable()) {
            ConfigTable table = (ConfigTable) first;
            double[] out = new double[table.length()];
            for (int k = 0; k < out.length; k++) {
                out[k] = table.get(ActionResult.valueOfNumber(k + 1)).toDouble();
            }
            return out;
        }
        double[] out = new double[Math.max(0, args.count() - i + 1)];
        for (int k = 0; k < out.length; k++) {
            out[k] = args.arg(i + k).toDouble();
        }
        return out;
    }

    /** The string at the position; anything else is an error. */
    public static String requireArg(ActionArgs args, int i) {
        String value = getString(args, i);
        if (value == null) {
            throw new LuaError("bad argument #" + i + " (string expected, got " + args.arg(i).typeName() + ")");
        }
        return value;
    }

    /** The first table at the positions, in the order given, or null. */
    public static ConfigTable findArg(ActionArgs args, int... positions) {
        for (int i : positions) {
            if (args.arg(i).isTable()) {
                return (ConfigTable) args.arg(i);
            }
        }
        return null;
    }

    /** The first function at the positions, in the order given (from the last one down), or null. */
    public static CallbackFunction lastArg(ActionArgs args, int... positions) {
        for (int i : positions) {
            if (args.arg(i) instanceof CallbackFunction) {
                return (CallbackFunction) args.arg(i);
            }
        }
        return null;
    }

    public static int toInt(ActionResult value) {
        return (int) value.toDouble();
    }
}
