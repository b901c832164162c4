package logging;

import static org.junit.Assert.assertEquals;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A script's printLV(...) once PrintLogger has registered it in the script's globals. */
@RunWith(RobolectricTestRunner.class)
public class PrintLoggerTest {

    @Test
    public void printLvLogsItsArgumentsSeparatedByTabsAndReturnsNothing() {
        LuaContext globals = new LuaContext();
        new PrintLogger(globals, globals).register(globals);

        ActionArgs returned = globals.get("printLV").invoke(ActionArgs.of(ActionResult.ofString("ad shown"), ActionResult.ofString("slot-3")));

        assertEquals(0, returned.count());
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("MagicAdSdk");
        assertEquals("ad shown\tslot-3", lines.get(lines.size() - 1).msg);
    }
}
