package metatable;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.ConfigTable;

/**
 * What a script sees as an object's metatable: a lookup of the bound methods by name, so scripts
 * can read them but not reach the table itself.
 */
public class MetatableIndex extends ActionResult {
    private final ConfigTable bindTable;

    public MetatableIndex(ConfigTable bindTable) {
        this.bindTable = bindTable;
    }

    /** Called with (object, name). */
    @Override
    public ActionArgs invoke(ActionArgs args) {
        return bindTable.get(args.arg(2));
    }
}
