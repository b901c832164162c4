/* Stand-in for the Magic ad SDK's scratch-card view (com.prirara.ad.sdk.lua.view), which no registry
 * serves: a view covered by a mask of the colour scripts set. */
package com.prirara.ad.sdk.lua.view;

import android.graphics.Canvas;
import android.view.View;

import com.prirara.ad.sdk.engine.view.ScratchControl;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.LuaContext;

import widgetview.LuaView2;

public class LiLuaScratchView extends View implements LuaView2 {
    private final ScratchControl userdata;
    private int maskColor = 0xFFC0C0C0;

    public LiLuaScratchView(LuaContext context, ActionResult metatable, ActionArgs args) {
        super(context.getAndroidContext());
        userdata = new ScratchControl(this, metatable);
    }

    public void setMaskColor(int color) {
        maskColor = color;
        invalidate();
    }

    public int getMaskColor() {
        return maskColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(maskColor);
    }

    @Override
    public ActionResult getUserdata() {
        return userdata;
    }
}
