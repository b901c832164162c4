package vehicle.types;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.modules.SystemModule;

import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaWidgetFactory;

public class SystemType extends LuaWidgetFactory{
    public SystemType() {
        super("System");
    }

    @Override
    public ActionResult createHost(ActionResult result, ActionResult ret) {
        return new SystemModule(result.getLuaContext(), ret);
    }

    /**
     * Returns null because createHost builds the module directly; only a LuaObjectHost, as in
     * TimerType, takes a handler class.
     */
    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return null;
    }
}
