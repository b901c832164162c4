package net.dravator.jssdk;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The answer to a page call that names its callback function under "callbackActionName": the
 * result goes to that function as JSON (a string as a JSON string).
 */
public class JsDefaultCallback implements JsCallback2 {

    private final String callbackActionName;

    public JsDefaultCallback(JSONObject request) {
        this.callbackActionName = request == null ? "" : request.optString("callbackActionName");
    }

    @Override
    public String getCallbackJsAction(Object result) {
        String argument;
        if (result == null) {
            argument = "null";
        } else if (result instanceof String) {
            argument = JSONObject.quote((String) result);
        } else if (result instanceof JSONObject) {
            argument = result.toString();
        } else {
            argument = new Gson().toJson(result);
        }
        return "javascript:" + callbackActionName + "(" + argument + ")";
    }
}
