/*
 * Registers the Lua type "Animation". createHost builds a LuaObjectHost over the caller's Lua
 * context and arguments, and that host's createValue produces a LuaAnimation rather than a view.
 * getEntityClass names AnimationMapper, which is also passed into the host.
 */
package ixlato.widget;

import com.prirara.ad.sdk.lua.animation.LuaAnimation;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaObjectHost;
import widgetfactory.LuaWidgetFactory;
import widgetmapper.AnimationMapper;

public class AnimationFactory extends LuaWidgetFactory {
    public AnimationFactory() {
        super("Animation");
    }

    @Override
    public ActionResult createHost(ActionResult context, ActionResult args) {
        // A fresh host is created on every call. The LuaAnimation is built inside createValue from
        // the Lua context, value and arguments the host passes, not here.
        return new LuaObjectHost(context.getLuaContext(), args, getEntityClass()) {
            @Override
            public ActionResult createValue(LuaContext luaScript, ActionResult ctx, ActionArgs _args) {
                return new LuaAnimation(luaScript, ctx, _args);
            }
        };
    }

    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return AnimationMapper.class;
    }
}
