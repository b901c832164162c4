package app.device;

import static org.junit.Assert.assertEquals;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.ConfigTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A script's table as Java values: a table with items 1..n becomes a list, any other table a map,
 * and every other value its text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void aScriptTableBecomesListsMapsAndText() {
        ConfigTable point = new ConfigTable();
        point.set("x", ActionResult.ofString("1"));
        ConfigTable items = new ConfigTable();
        items.set(ActionResult.valueOfNumber(1), ActionResult.ofString("a"));
        items.set(ActionResult.valueOfNumber(2), point);
        ConfigTable options = new ConfigTable();
        options.set("mode", ActionResult.ofString("full"));
        ConfigTable table = new ConfigTable();
        table.set("items", items);
        table.set("size", ActionResult.valueOfNumber(7));
        table.set("options", options);

        Map<String, Object> expected = new HashMap<>();
        expected.put("items", Arrays.asList("a", Map.of("x", "1")));
        expected.put("size", "7");
        expected.put("options", Map.of("mode", "full"));
        assertEquals(expected, AppUtils.toNestedMap(table));
    }
}
