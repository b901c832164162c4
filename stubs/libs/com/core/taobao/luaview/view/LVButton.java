/* Stand-in for LuaView's Button widget (LuaView is not published): the view that a script's
 * Button creates, reached through its userdata. */
package com.core.taobao.luaview.view;

import android.widget.Button;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.core.Userdata;

import widgetview.LuaView2;

public class LVButton extends Button implements LuaView2 {
    private final Userdata userdata;

    public LVButton(LuaContext context, ActionResult metatable, ActionArgs args) {
        super(context.getAndroidContext());
        userdata = new Userdata(this, metatable);
    }

    @Override
    public ActionResult getUserdata() {
        return userdata;
    }
}
