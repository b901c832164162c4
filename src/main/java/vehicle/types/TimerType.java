package vehicle.types;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.modules.TimerModule;

import methodmapper.TimerMethodMapper;
import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaObjectHost;
import widgetfactory.LuaWidgetFactory;

public class TimerType extends LuaWidgetFactory {

    public TimerType() {
        super("Timer");
    }

    @Override
    public ActionResult createHost(ActionResult ctxInstance, ActionResult container) {
        // Unlike Json and System, Timer is bound as a class: the binding gets the handler class
        // and calls createValue to build each TimerModule from its arguments.
        return new LuaObjectHost(ctxInstance.getLuaContext(),container,getEntityClass()){
            @Override
            public ActionResult createValue(LuaContext ctx, ActionResult instance, ActionArgs node) {
                return new TimerModule(ctx,instance,node);
            }
        };
    }

    /**
     * Passed to the LuaObjectHost in createHost, so the mapper decides the methods the binding maps.
     */
    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return TimerMethodMapper.class;
    }
}
