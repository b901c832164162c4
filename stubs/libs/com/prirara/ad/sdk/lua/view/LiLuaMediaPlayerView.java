/* Stand-in for the Magic ad SDK's video player view (com.prirara.ad.sdk.lua.view), which no registry
 * serves: an empty frame whose player (PlayerControl) keeps what scripts set and plays nothing. */
package com.prirara.ad.sdk.lua.view;

import android.widget.FrameLayout;

import com.prirara.ad.sdk.engine.view.PlayerControl;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetview.LuaView2;

public class LiLuaMediaPlayerView extends FrameLayout implements LuaView2 {
    private final PlayerControl userdata;

    public LiLuaMediaPlayerView(LuaContext context, ActionResult metatable, ActionArgs args) {
        super(context.getAndroidContext());
        userdata = new PlayerControl(this, metatable);
    }

    @Override
    public ActionResult getUserdata() {
        return userdata;
    }
}
