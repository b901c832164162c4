package vehicle.types;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.modules.TimerModule;

import methodmapper.TimerMethodMapper;
import entity.LuaWidgetEntity;
import factory.LuaClassBinding;
import factory.LuaWidgetFactory;

public class TimerType extends LuaWidgetFactory {

    public TimerType() {
        super("Timer");
    }

    @Override
    public ActionResult wrap(ActionResult ctxInstance, ActionResult container) {
        // Unlike Json and System, Timer is bound as a class: the binding gets the handler class
        // and calls createInstance to build each TimerModule from its arguments.
        return new LuaClassBinding(ctxInstance.getContext(),container,getHandlerClass()){
            @Override
            public ActionResult createInstance(LuaContext ctx, ActionResult instance, ActionArgs node) {
                return new TimerModule(ctx,instance,node);
            }
        };
    }

    /**
     * Passed to the LuaClassBinding in wrap, so the mapper decides the methods the binding maps.
     */
    @Override
    public Class<? extends LuaWidgetEntity> getHandlerClass() {
        return TimerMethodMapper.class;
    }
}
