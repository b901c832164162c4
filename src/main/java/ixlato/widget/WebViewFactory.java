/*
 * Registers the Lua widget "WebView". createHost wraps the caller's Lua context and arguments in a
 * LuaWidgetHost, whose createView builds an LVWebView. getEntityClass names WebViewMapper as the
 * entity class, and the same class is passed into the host.
 */
package ixlato.widget;

import com.core.taobao.luaview.view.LVWebView;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaWidgetFactory;
import widgetfactory.LuaWidgetHost;
import widgetmapper.WebViewMapper;
import widgetview.LuaView2;

public class WebViewFactory extends LuaWidgetFactory {
    public WebViewFactory() {
        super("WebView");
    }

    @Override
    public ActionResult createHost(ActionResult context, ActionResult args) {
        // A fresh host is created on every call. The LVWebView is built inside createView from the
        // Lua context, value and arguments the host passes, not here.
        return new LuaWidgetHost(context.getLuaContext(), args, getEntityClass()) {
            @Override
            public LuaView2 createView(LuaContext luaScript, ActionResult ctx, ActionArgs args) {
                return new LVWebView(luaScript, ctx, args);
            }
        };
    }

    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return WebViewMapper.class;
    }
}
