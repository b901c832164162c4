package net.dravator.jssdk;

/**
 * Answers one call of a page: gives the script that hands the result to the page's callback.
 */
public interface JsCallback2 {

    String getCallbackJsAction(Object result);
}
