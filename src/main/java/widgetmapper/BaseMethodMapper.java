package widgetmapper;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.LuaError;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import binding.BindNameProvider;
import widgetentity.LuaWidgetEntity;

/**
 * The methods scripts can call on one kind of object. A call passes the object first and its
 * arguments after it; the bound index (or method) picks what runs.
 */
public class BaseMethodMapper<U> extends LuaWidgetEntity implements BindNameProvider {
    private static final Map<String, List<String>> MERGED_NAMES = new HashMap<>();

    public List<String> getMethodNames() {
        return Collections.emptyList();
    }

    /** The parent's names followed by the given ones, made once per tag. */
    public List<String> mergeMethodNames(String tag, List<String> parentNames, String[] names) {
        synchronized (MERGED_NAMES) {
            List<String> merged = MERGED_NAMES.get(tag);
            if (merged == null) {
                merged = new ArrayList<>(parentNames);
                merged.addAll(Arrays.asList(names));
                merged = Collections.unmodifiableList(merged);
                MERGED_NAMES.put(tag, merged);
            }
            return merged;
        }
    }

    /** Runs the method at the index in getMethodNames; this base has none. */
    public ActionArgs invoke(int index, U target, ActionArgs args) {
        return NIL;
    }

    @Override
    public List<String> getBindNames() {
        return getMethodNames();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ActionArgs invoke(ActionArgs args) {
        U target = (U) args.arg1();
        if (method == null) {
            return invoke(index, target, args);
        }
        try {
            return (ActionArgs) method.invoke(this, target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new LuaError(name + ": " + e.getCause());
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new LuaError(name + ": " + e);
        }
    }
}
