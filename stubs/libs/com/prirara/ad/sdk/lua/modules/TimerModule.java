/* Stand-in for the Magic ad SDK's script timer (com.prirara.ad.sdk.lua.modules), which no registry
 * serves: calls a script function on the main thread after a delay, once or every interval. Delay and
 * interval are whole seconds, as the timer's method mapper hands them on. */
package com.prirara.ad.sdk.lua.modules;

import android.os.Handler;
import android.os.Looper;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.lua.core.LuaContext;

public class TimerModule extends ActionResult {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delay;
    private long interval = 1;
    private boolean repeat;
    private ActionResult callback = NIL;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (repeat) {
                handler.postDelayed(this, interval * 1000);
            }
            if (!callback.isNil()) {
                callback.invoke(TimerModule.this);
            }
        }
    };

    /** A script's Timer(callback): the callback is optional. */
    public TimerModule(LuaContext context, ActionResult metatable, ActionArgs args) {
        setMetatable(metatable);
        if (args.arg1() instanceof CallbackFunction) {
            callback = args.arg1();
        }
    }

    public long getDelay() {
        return delay;
    }

    public ActionResult setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public ActionResult setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public ActionResult setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public ActionResult getCallback() {
        return callback;
    }

    public ActionResult setCallback(CallbackFunction callback) {
        this.callback = callback != null ? callback : NIL;
        return this;
    }

    /**
     * Starts the timer. The first value is the interval in seconds (or the callback, if it is a
     * function); the optional second one turns repeating on or off.
     */
    public ActionResult start(ActionResult first, ActionResult repeatValue) {
        if (first instanceof CallbackFunction) {
            callback = first;
        } else if (first.isNumber()) {
            interval = (long) first.toDouble();
        }
        if (repeatValue != null) {
            repeat = repeatValue.toBoolean();
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delay * 1000);
        return this;
    }

    public ActionResult cancel() {
        handler.removeCallbacks(tick);
        return this;
    }
}
