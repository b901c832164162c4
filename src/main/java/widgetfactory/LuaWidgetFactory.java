package widgetfactory;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import sdk.core.MetatableFactory;
import widgetentity.LuaWidgetEntity;

/**
 * A script library under one global name. Registering it with a LuaContext sets that name to the
 * host that createHost builds, with the metatable of the entity class's bound methods.
 */
public abstract class LuaWidgetFactory extends ActionResult {
    public final String name;

    public LuaWidgetFactory(String name) {
        this.name = name;
    }

    public abstract ActionResult createHost(ActionResult context, ActionResult metatable);

    public abstract Class<? extends LuaWidgetEntity> getEntityClass();

    /** Called with the context being registered into. */
    @Override
    public ActionArgs invoke(ActionArgs args) {
        LuaContext context = args.arg1().getLuaContext();
        context.set(name, createHost(context, MetatableFactory.buildMetatable(getEntityClass())));
        return NIL;
    }
}
