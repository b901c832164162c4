/*
 * Registers the Lua widget "View", backed by a view group. createHost wraps the caller's Lua
 * context and arguments in a LuaWidgetHost, whose createView builds an LVViewGroup. getEntityClass
 * names BaseMethodMapper as the entity class, and the same class is passed into the host.
 */
package ixlato.widget;

import com.core.taobao.luaview.view.LVViewGroup;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaWidgetFactory;
import widgetfactory.LuaWidgetHost;
import widgetmapper.BaseMethodMapper;
import widgetview.LuaView2;

public class ViewFactory extends LuaWidgetFactory {
    public ViewFactory() {
        super("View");
    }

    @Override
    public ActionResult createHost(ActionResult context, ActionResult args) {
        // A fresh host is created on every call. The LVViewGroup is built inside createView, with
        // its type inferred by the diamond, from the arguments the host passes.
        return new LuaWidgetHost(context.getLuaContext(), args, getEntityClass()) {
            @Override
            public LuaView2 createView(LuaContext luaScript, ActionResult ctx, ActionArgs args) {
                return new LVViewGroup<>(luaScript, ctx, args);
            }
        };
    }

    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return BaseMethodMapper.class;
    }
}
