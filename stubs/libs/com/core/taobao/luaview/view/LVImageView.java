/* Stand-in for LuaView's image widget (LuaView is not published): the view that a script's
 * Image creates, reached through its userdata. */
package com.core.taobao.luaview.view;

import com.core.taobao.luaview.view.imageview.BaseImageView;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.core.Userdata;

import widgetview.LuaView2;

public class LVImageView extends BaseImageView implements LuaView2 {
    private final Userdata userdata;

    public LVImageView(LuaContext context, ActionResult metatable, ActionArgs args) {
        super(context.getAndroidContext());
        userdata = new Userdata(this, metatable);
    }

    @Override
    public ActionResult getUserdata() {
        return userdata;
    }
}
