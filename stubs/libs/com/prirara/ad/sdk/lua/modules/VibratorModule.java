/* Stand-in for the Magic ad SDK's script vibrator (com.prirara.ad.sdk.lua.modules), which no registry
 * serves: hands the script's vibrations to the platform Vibrator. Script times are seconds. */
package com.prirara.ad.sdk.lua.modules;

import android.content.Context;
import android.os.Vibrator;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

public class VibratorModule extends ActionResult {
    private final Vibrator vibrator;

    public VibratorModule(LuaContext context, ActionResult metatable, ActionArgs args) {
        setMetatable(metatable);
        Context android = context.getAndroidContext();
        vibrator = android != null ? (Vibrator) android.getSystemService(Context.VIBRATOR_SERVICE) : null;
    }

    public boolean hasVibrator() {
        return vibrator != null && vibrator.hasVibrator();
    }

    public ActionResult vibrate(long milliseconds) {
        if (hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
        return this;
    }

    /** Off and on times in seconds, repeated from the index given, or once when it is below 0. */
    public ActionResult vibratePattern(double[] seconds, Integer repeatIndex) {
        if (hasVibrator() && seconds.length > 0) {
            long[] pattern = new long[seconds.length];
            for (int i = 0; i < seconds.length; i++) {
                pattern[i] = (long) (seconds[i] * 1000);
            }
            int repeat = repeatIndex != null && repeatIndex < pattern.length ? repeatIndex : -1;
            vibrator.vibrate(pattern, repeat);
        }
        return this;
    }

    public ActionResult cancel() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        return this;
    }
}
