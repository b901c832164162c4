/*
 * Exposes an HttpRequest to Lua as ten named methods: invoke takes a global method index,
 * subtracts the superclass's method count and dispatches to the handler at that position. Property
 * names work as getter/setter pairs chosen by argument count, request and cancel call straight
 * through, and get and post arrange optional arguments by count before calling the request.
 * Handlers return what the instance produces, or its value wrapped into an ActionResult.
 */
package app.http.request;

import com.prirara.ad.sdk.script.http.HttpRequest;
import com.prirara.ad.sdk.engine.util.ArgReader;
import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.lua.core.ConfigTable;

import java.util.List;

import annotation.LuaBindable;
import widgetmapper.BaseMethodMapper;

@LuaBindable
public class RequestMethodRouter<U extends HttpRequest> extends BaseMethodMapper<U> {

    /**
     * Position i here must stay aligned with case i in invoke, since the offset past the
     * superclass's names selects the handler.
     */
    public static final String[] METHOD_NAMES = {"url", "method", "retryTimes", "timeout", "params", "callback", "request", "cancel", "get", "post"};

    @Override
    public ActionArgs invoke(int index, U instance, ActionArgs callContext) {
        // 减去父类方法数，得到本类方法的序号
        switch (index - super.getMethodNames().size()) {
            // Offsets below 0 belong to the superclass's own methods and, like any offset past 9,
            // go to super.invoke; with 12 superclass methods, index 12 is url, 21 is post and 5
            // goes to the superclass.
            default:
                return super.invoke(index, instance, callContext);
            case 0:
                return mapUrl(instance, callContext);
            case 1:
                return mapMethod(instance, callContext);
            case 2:
                return mapRetryTimes(instance, callContext);
            case 3:
                return mapTimeout(instance, callContext);
            case 4:
                return mapParams(instance, callContext);
            case 5:
                return mapCallback(instance, callContext);
            case 6:
                return mapRequest(instance, callContext);
            case 7:
                return mapCancel(instance, callContext);
            case 8:
                return mapGet(instance, callContext);
            case 9:
                return mapPost(instance, callContext);

        }
    }

    @Override
    public List<String> getMethodNames() {
        return mergeMethodNames("HttpMethodMapper", super.getMethodNames(), METHOD_NAMES);
    }

    /**
     * More than one argument selects the setter, which reads position 2; otherwise the current URL
     * is returned.
     */
    public ActionResult mapUrl(U instance, final ActionArgs callContext) {
        if (callContext.count() > 1)
            return setUrl(instance, callContext);
        return getUrl(instance, callContext);
    }

    /**
     * The setter falls back to 3 retries when optInt finds no value at position 2.
     */
    public ActionResult mapRetryTimes(U instance, final ActionArgs callContext) {
        if (callContext.count() > 1)
            return setRetryTimes(instance, callContext);
        return getRetryTimes(instance, callContext);
    }

    /**
     * The setter falls back to a timeout of 30 when optInt finds no value at position 2.
     */
    public ActionResult mapTimeout(U instance, final ActionArgs callContext) {
        if (callContext.count() > 1)
            return setTimeout(instance, callContext);
        return getTimeout(instance, callContext);
    }

    /**
     * With an argument the method is set from position 2, with "POST" as optString's fallback;
     * without one the current method is returned.
     */
    public ActionResult mapMethod(U instance, final ActionArgs callContext) {
        if (callContext.count() > 1)
            return setPostMethod(instance, callContext);
        return getMethod(instance, callContext);
    }

    public ActionResult mapParams(U instance, final ActionArgs callContext) {
        if (callContext.count() > 1)
            return setParams(instance, callContext);
        return getParams(instance, callContext);
    }

    public ActionResult mapCallback(U instance, final ActionArgs callContext) {
        if (callContext.count() > 1)
            return setCallback(instance, callContext);
        return getCallback(instance, callContext);
    }

    /**
     * Arguments are not read here; the request decides the result.
     */
    public ActionResult mapRequest(U instance, final ActionArgs callContext) {
        return instance.request();
    }

    public ActionResult mapCancel(U instance, final ActionArgs callContext) {
        return instance.cancel();
    }

    /**
     * Position 2 is required. Four or more arguments give (arg2, findArg(3), null,
     * lastArg(4,3,2)); fewer give (arg2, null, findArg(3,2), lastArg(3,2)), so a three-argument
     * call leaves the second slot null and searches position 3 for the third.
     */
    public ActionResult mapGet(U instance, final ActionArgs callContext) {
        return instance.get(ArgReader.requireArg(callContext, 2),
                callContext.count() >= 4 ? ArgReader.findArg(callContext, 3) : null,
                callContext.count() < 4 ? ArgReader.findArg(callContext, 3, 2) : null,
                callContext.count() >= 4 ? ArgReader.lastArg(callContext, 4, 3, 2) : ArgReader.lastArg(callContext, 3, 2));
    }

    /**
     * Same scheme as mapGet shifted by one: five or more arguments give (arg2, findArg(3),
     * findArg(4,3), lastArg(5,4,3,2)); fewer give (arg2, null, findArg(3,2), lastArg(4,3,2)).
     */
    public ActionResult mapPost(U instance, final ActionArgs callContext) {
        return instance.post(
                ArgReader.requireArg(callContext, 2),
                callContext.count() >= 5 ? ArgReader.findArg(callContext, 3) : null,
                callContext.count() >= 5 ? ArgReader.findArg(callContext, 4, 3) : ArgReader.findArg(callContext, 3, 2),
                callContext.count() >= 5 ? ArgReader.lastArg(callContext, 5, 4, 3, 2) : ArgReader.lastArg(callContext, 4, 3, 2));
    }

    public ActionResult getUrl(U instance, final ActionArgs callContext) {
        return ActionResult.ofString(instance.getUrl());
    }

    public ActionResult setUrl(U instance, final ActionArgs callContext) {
        return instance.setUrl(callContext.optString(2, (String) null));
    }

    public ActionResult getMethod(U instance, final ActionArgs callContext) {
        return ActionResult.ofString(instance.getMethod());
    }

    /**
     * Any method string at position 2 is set, not only POST, which is just the fallback.
     */
    public ActionResult setPostMethod(U instance, final ActionArgs callContext) {
        return instance.setMethod(callContext.optString(2, "POST"));
    }

    public ActionResult getTimeout(U instance, final ActionArgs callContext) {
        return ActionResult.valueOfNumber(instance.getTimeout());
    }

    public ActionResult setTimeout(U instance, final ActionArgs callContext) {
        return instance.setTimeout(callContext.optInt(2, 30));
    }

    public ActionResult getRetryTimes(U instance, final ActionArgs callContext) {
        return ActionResult.valueOfNumber(instance.getRetryTimes());
    }


    public ActionResult setRetryTimes(U instance, final ActionArgs callContext) {
        return instance.setRetryTimes(callContext.optInt(2, 3));
    }

    public ActionResult getParams(U instance, final ActionArgs callContext) {
        return instance.getParams();
    }

    /**
     * The null fallback from optParams is passed on to setParams unchanged.
     */
    public ActionResult setParams(U instance, final ActionArgs callContext) {
        ConfigTable params = callContext.optParams(2, (ConfigTable) null);
        return instance.setParams(params);
    }

    public ActionResult getCallback(U instance, final ActionArgs callContext) {
        return instance.getCallback();
    }

    public ActionResult setCallback(U instance, final ActionArgs callContext) {
        CallbackFunction callable = callContext.optFunction(2, (CallbackFunction) null);
        return instance.setCallback(callable);
    }
}
