package factory;

import com.core.taobao.luaview.view.LVViewGroup;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaWidgetFactory;
import widgetfactory.LuaWidgetHost;
import widgetmapper.BaseMethodMapper;
import widgetview.LuaView2;

/**
 * Factory for the Lua "CustomView" type: an empty container that the host app fills with its own
 * views.
 */
public class CustomViewFactory extends LuaWidgetFactory {
    public CustomViewFactory() {
        super("CustomView");
    }

    @Override
    public ActionResult createHost(ActionResult context, ActionResult metatable) {
        return new LuaWidgetHost(context.getLuaContext(), metatable, getEntityClass()) {
            @Override
            public LuaView2 createView(LuaContext luaContext, ActionResult viewMetatable, ActionArgs args) {
                return new LVViewGroup<>(luaContext, viewMetatable, args);
            }
        };
    }

    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return BaseMethodMapper.class;
    }
}
