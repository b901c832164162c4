package lua.view;

import com.prirara.ad.sdk.engine.runtime.ActionArgs;
import com.prirara.ad.sdk.engine.runtime.ActionResult;
import com.prirara.ad.sdk.engine.runtime.LuaContext;
import com.prirara.ad.sdk.lua.view.LiLuaMediaPlayerView;

import bridge.MediaPlayerMapper;

import viewbase.LuaView2;

import entity.LuaWidgetEntity;

import binder.LuaWidgetFactory;
import binder.LuaWidgetHost;

public class LuaVideoPlayerWidget extends LuaWidgetFactory {
    public LuaVideoPlayerWidget() {
        // "VideoPlayer" is the name handed to the factory base for this widget.
        super("VideoPlayer");
    }

    @Override
    public ActionResult createWidget(ActionResult context, final ActionResult args) {
        // Each call builds a new host that creates a LiLuaMediaPlayerView and is bound to the
        // entity class returned by getEntityClass.
        return new LuaWidgetHost(context.getLuaContext(), args, getEntityClass()) {
            @Override
            public LuaView2 createView(LuaContext context, ActionResult result, final ActionArgs actionArgs) {
                return new LiLuaMediaPlayerView(context, result, actionArgs);
            }
        };
    }

    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        // createWidget passes this class to the host, so changing it changes the mapper every
        // VideoPlayer host is built with.
        return MediaPlayerMapper.class;
    }
}
