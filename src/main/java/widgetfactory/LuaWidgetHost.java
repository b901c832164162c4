package widgetfactory;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetentity.LuaWidgetEntity;
import widgetview.LuaView2;

/**
 * What a script calls to make a new view: each call builds one through createView and gives the
 * script the view's userdata.
 */
public abstract class LuaWidgetHost extends ActionResult {
    public final LuaContext context;
    public final ActionResult metatable;
    /** The mapper whose bound methods the metatable holds. */
    public final Class<? extends LuaWidgetEntity> entityClass;

    public LuaWidgetHost(LuaContext context, ActionResult metatable, Class<? extends LuaWidgetEntity> entityClass) {
        this.context = context;
        this.metatable = metatable;
        this.entityClass = entityClass;
    }

    public abstract LuaView2 createView(LuaContext context, ActionResult metatable, ActionArgs args);

    @Override
    public ActionArgs invoke(ActionArgs args) {
        return createView(context, metatable, args).getUserdata();
    }
}
