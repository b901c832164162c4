package vehicle.types;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.modules.JsonModule;

import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaWidgetFactory;

public class JsonType extends LuaWidgetFactory{
    public JsonType() {
        super("Json");
    }

    @Override
    public ActionResult createHost(ActionResult result, ActionResult ret) {
        return new JsonModule(result.getLuaContext(), ret);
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
