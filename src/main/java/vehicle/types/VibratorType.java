package vehicle.types;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.modules.VibratorModule;

import methodmapper.VibratorMethodMapper;
import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaObjectHost;
import widgetfactory.LuaWidgetFactory;

public class VibratorType extends LuaWidgetFactory {

    public VibratorType() {
        super("Vibrator");
    }

    @Override
    public ActionResult createHost(ActionResult vm, ActionResult ret) {
        // Vibrator is bound as a class: the binding gets the handler class and calls
        // createValue to build each VibratorModule from its arguments.
        return new LuaObjectHost(vm.getLuaContext(), ret,getEntityClass()) {
            @Override
            public ActionResult createValue(LuaContext ctx, ActionResult input, ActionArgs node) {
                return new VibratorModule(ctx, input, node);
            }
        };
    }

    /**
     * Passed to the LuaObjectHost in createHost, so the mapper decides the methods the binding maps.
     */
    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return VibratorMethodMapper.class;
    }
}
