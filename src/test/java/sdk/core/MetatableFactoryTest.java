package sdk.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.lua.core.LuaContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Nothing in the app starts the Lua template code, so this drives its public calls as a script
 * would: a fresh context from MetatableFactory, the Timer library it registers, and the timer's
 * script methods bound from TimerMethodMapper.
 */
@RunWith(RobolectricTestRunner.class)
public class MetatableFactoryTest {

    @Test
    public void timerFromTheDefaultLibrariesCallsBackAfterItsDelay() {
        LuaContext context = MetatableFactory.obtain();
        assertTrue(context.ready);
        final int[] calls = {0};
        CallbackFunction callback = new CallbackFunction() {
            @Override
            public ActionArgs invoke(ActionArgs args) {
                calls[0]++;
                return NIL;
            }
        };

        ActionResult timer = context.get("Timer").invoke(ActionArgs.of()).arg1();
        call(timer, "delay", ActionResult.valueOfNumber(2.9));
        assertEquals(2.0, call(timer, "delay").toDouble(), 0);
        call(timer, "callback", callback);
        call(timer, "start", ActionResult.valueOfNumber(1), ActionResult.valueOfBoolean(false));

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(0, calls[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, calls[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, calls[0]);
    }

    /** timer:method(args...) */
    private static ActionResult call(ActionResult self, String method, ActionResult... args) {
        ActionResult[] all = new ActionResult[args.length + 1];
        all[0] = self;
        System.arraycopy(args, 0, all, 1, args.length);
        return self.get(method).invoke(ActionArgs.of(all)).arg1();
    }
}
