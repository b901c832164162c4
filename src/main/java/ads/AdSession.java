package ads;

import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.Userdata;

import widgetentity.LuaWidgetEntity;
import widgetfactory.LuaWidgetFactory;

/**
 * The ad templates' script library "AdSession", which MetatableFactory registers by default. No file in
 * the tree names its script methods, so scripts get the object under its name with none bound.
 */
public class AdSession extends LuaWidgetFactory {
    public AdSession() {
        super("AdSession");
    }

    @Override
    public ActionResult createHost(ActionResult context, ActionResult metatable) {
        return new Userdata(this, metatable);
    }

    @Override
    public Class<? extends LuaWidgetEntity> getEntityClass() {
        return null;
    }
}
