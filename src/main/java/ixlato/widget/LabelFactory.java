/*
 * Registers the Lua widget "Label", backed by a text view. createHost wraps the caller's Lua
 * context and arguments in a LuaWidgetHost, whose createView builds an LVTextView. getEntityClass
 * names LabelMapper as the entity class, and the same class is passed into the host.
 */
package ixlato.widget;

import com.core.taobao.luaview.view.LVTextView;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaWidgetFactory;
import widgetfactory.LuaWidgetHost;
import widgetmapper.LabelMapper;
import widgetview.LuaView2;

public class LabelFactory extends LuaWidgetFactory {
    public LabelFactory() {
        super("Label");
    }

    @Override
    public ActionResult createHost(ActionResult context, ActionResult args) {
        // A fresh host is created on every call. The LVTextView is built inside createView from
        // the Lua context, value and arguments the host passes, not here.
        return new LuaWidgetHost(context.getLuaContext(), args, getEntityClass()) {
            @Override
            public LuaView2 createView(LuaContext luaScript, ActionResult ctx, ActionArgs args) {
                return new LVTextView(luaScript, ctx, args);
            }
        };
    }

    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return LabelMapper.class;
    }
}
