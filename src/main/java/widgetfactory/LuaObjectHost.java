package widgetfactory;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetentity.LuaWidgetEntity;

/**
 * What a script calls to make a new object: each call builds one through createValue, with the
 * library's metatable.
 */
public abstract class LuaObjectHost extends ActionResult {
    public final LuaContext context;
    public final ActionResult metatable;
    /** The mapper whose bound methods the metatable holds. */
    public final Class<? extends LuaWidgetEntity> entityClass;

    public LuaObjectHost(LuaContext context, ActionResult metatable, Class<? extends LuaWidgetEntity> entityClass) {
        this.context = context;
        this.metatable = metatable;
        this.entityClass = entityClass;
    }

    public abstract ActionResult createValue(LuaContext context, ActionResult metatable, ActionArgs args);

    @Override
    public ActionArgs invoke(ActionArgs args) {
        return createValue(context, metatable, args);
    }
}
