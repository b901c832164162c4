/*
 * Registers the Lua widget type ScratchView. createHost returns a host bound to the caller's Lua
 * context, its arguments and ScratchViewMapper. That host's createView builds a LiLuaScratchView,
 * and getEntityClass supplies the same mapper class to the factory.
 */
package lua.view;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.view.LiLuaScratchView;

import bridge.ScratchViewMapper;

import widgetview.LuaView2;

import widgetentity.LuaWidgetEntity;

import widgetfactory.LuaWidgetFactory;
import widgetfactory.LuaWidgetHost;

public class LuaScratchWidget extends LuaWidgetFactory {

    public LuaScratchWidget() {
        super("ScratchView");
    }

    @Override
    public ActionResult createHost(ActionResult context, final ActionResult args) {
        return new LuaWidgetHost(context.getLuaContext(), args, getEntityClass()) {
            @Override
            public LuaView2 createView(LuaContext context, ActionResult result, final ActionArgs actionArgs) {
                return new LiLuaScratchView(context, result, actionArgs);
            }
        };
    }

    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return ScratchViewMapper.class;
    }
}
