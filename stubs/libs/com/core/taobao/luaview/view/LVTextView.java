/* Stand-in for LuaView's text widget (LuaView is not published): the view that a script's
 * Label creates, reached through its userdata. */
package com.core.taobao.luaview.view;

import android.widget.TextView;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.core.Userdata;

import widgetview.LuaView2;

public class LVTextView extends TextView implements LuaView2 {
    private final Userdata userdata;

    public LVTextView(LuaContext context, ActionResult metatable, ActionArgs args) {
        super(context.getAndroidContext());
        userdata = new Userdata(this, metatable);
    }

    @Override
    public ActionResult getUserdata() {
        return userdata;
    }
}
