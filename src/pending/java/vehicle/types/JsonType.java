package vehicle.types;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.modules.JsonModule;

import entity.LuaWidgetEntity;
import factory.LuaWidgetFactory;

public class JsonType extends LuaWidgetFactory{
    public JsonType() {
        super("Json");
    }

    @Override
    public ActionResult wrap(ActionResult result, ActionResult ret) {
        return new JsonModule(result.getContext(), ret);
    }

    /**
     * Returns null because wrap builds the module directly; only a LuaClassBinding, as in
     * TimerType, takes a handler class.
     */
    @Override
    public Class<? extends LuaWidgetEntity> getHandlerClass() {
        return null;
    }
}
