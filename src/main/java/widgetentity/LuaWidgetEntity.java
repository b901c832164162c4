package widgetentity;

import com.prirara.ad.sdk.lua.core.ActionResult;

import java.lang.reflect.Method;

/**
 * One bound script method: MetatableFactory makes one instance per name and sets either its index
 * in the mapper's name list or the Java method it stands for.
 */
public abstract class LuaWidgetEntity extends ActionResult {
    public int index = -1;
    public Method method;
    public String name;
}
