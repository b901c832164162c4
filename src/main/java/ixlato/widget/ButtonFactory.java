/*
 * Registers the Lua widget "Button". createHost wraps the caller's Lua context and arguments in a
 * LuaWidgetHost, whose createView builds an LVButton. getEntityClass names ButtonMapper as the
 * entity class, and the same class is passed into the host.
 */
package ixlato.widget;

import com.core.taobao.luaview.view.LVButton;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaWidgetFactory;
import widgetfactory.LuaWidgetHost;
import widgetmapper.ButtonMapper;
import widgetview.LuaView2;

public class ButtonFactory extends LuaWidgetFactory {
    public ButtonFactory() {
        super("Button");
    }

    @Override
    public ActionResult createHost(ActionResult context, ActionResult args) {
        // A fresh host is created on every call. The LVButton is built inside createView from the
        // Lua context, value and arguments the host passes, not here.
        return new LuaWidgetHost(context.getLuaContext(), args, getEntityClass()) {
            @Override
            public LuaView2 createView(LuaContext luaScript, ActionResult ctx, ActionArgs args) {
                return new LVButton(luaScript, ctx, args);
            }
        };
    }

    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return ButtonMapper.class;
    }
}
