/* Stand-in for the Magic ad SDK's scratch-card view object (com.prirara.ad.sdk.engine.view), which
 * no registry serves: what scripts call on a scratch view. */
package com.prirara.ad.sdk.engine.view;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.Userdata;
import com.prirara.ad.sdk.lua.view.LiLuaScratchView;

public class ScratchControl extends Userdata {
    public ScratchControl(LiLuaScratchView view, ActionResult metatable) {
        super(view, metatable);
    }

    public void setMaskColor(int color) {
        ((LiLuaScratchView) target).setMaskColor(color);
    }

    public int getMaskColor() {
        return ((LiLuaScratchView) target).getMaskColor();
    }
}
