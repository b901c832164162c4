/* Stand-in for LuaView's container widget (LuaView is not published): the view group that a script's
 * View creates, reached through its userdata. */
package com.core.taobao.luaview.view;

import android.widget.FrameLayout;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;
import com.prirara.ad.sdk.lua.core.Userdata;

import widgetview.LuaView2;

public class LVViewGroup<T extends Userdata> extends FrameLayout implements LuaView2 {
    private final Userdata userdata;

    public LVViewGroup(LuaContext context, ActionResult metatable, ActionArgs args) {
        super(context.getAndroidContext());
        userdata = new Userdata(this, metatable);
    }

    @Override
    public ActionResult getUserdata() {
        return userdata;
    }
}
