/*
 * Adds one scripted method, maskColor, to the inherited method list. Calls to it act as a getter
 * or a setter depending on how many arguments arrive. Colors pass through AppIdentity when moving
 * between the script form and the view form.
 */
package bridge;

import com.prirara.ad.sdk.engine.util.AppIdentity;
import com.prirara.ad.sdk.engine.util.ArgReader;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.engine.view.ScratchControl;

import java.util.List;

import annotation.LuaBindable;
import widgetmapper.BaseMethodMapper;

/**
 * 刮刮乐控件映射器
 */

@LuaBindable
public class ScratchViewMapper<U extends ScratchControl> extends BaseMethodMapper<U> {


    public final static String[] METHOD_NAMES = new String[]{"maskColor"};

    @Override
    public List<String> getMethodNames() {
        return mergeMethodNames("LiLuaScratchMethodMapper", super.getMethodNames(), METHOD_NAMES);
    }

    @Override
    public ActionArgs invoke(int methodIdx, U iView, ActionArgs args) {
        // Offset 0 is maskColor; any other index goes to the parent.
        switch (methodIdx - super.getMethodNames().size()) {
            case 0:
                return this.applyMaskColor(iView, args);
        }
        return super.invoke(methodIdx, iView, args);
    }

    /**
     * A count above one means a set, so a call with two arguments sets the color and a call with
     * one argument reads it.
     */
    public ActionResult applyMaskColor(U iView, final ActionArgs args) {
        if (args.count() > 1) {
            return this.setMaskColor(iView, args);
        } else {
            return this.getMaskColor(iView, args);
        }
    }

    public ActionResult setMaskColor(U iView, final ActionArgs args) {
        // The color value is read from argument 2 and converted before it reaches the view.
        Object o = ArgReader.getValue(args, 2);
        iView.setMaskColor(AppIdentity.fromScriptColor(o));
        return this;
    }

    public ActionResult getMaskColor(U iView, final ActionArgs args) {
        // The view's color is converted to the script's numeric form before it is returned.
        Integer v = AppIdentity.toScriptColor(iView.getMaskColor());
        return ActionResult.valueOfNumber(v);
    }

}
