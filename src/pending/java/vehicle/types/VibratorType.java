package vehicle.types;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.modules.VibratorModule;

import methodmapper.VibratorMethodMapper;
import entity.LuaWidgetEntity;
import factory.LuaClassBinding;
import factory.LuaWidgetFactory;

public class VibratorType extends LuaWidgetFactory {

    public VibratorType() {
        super("Vibrator");
    }

    @Override
    public ActionResult wrap(ActionResult vm, ActionResult ret) {
        // Vibrator is bound as a class: the binding gets the handler class and calls
        // createInstance to build each VibratorModule from its arguments.
        return new LuaClassBinding(vm.getContext(), ret,getHandlerClass()) {
            @Override
            public ActionResult createInstance(LuaContext ctx, ActionResult input, ActionArgs node) {
                return new VibratorModule(ctx, input, node);
            }
        };
    }

    /**
     * Passed to the LuaClassBinding in wrap, so the mapper decides the methods the binding maps.
     */
    @Override
    public Class<? extends LuaWidgetEntity> getHandlerClass() {
        return VibratorMethodMapper.class;
    }
}
