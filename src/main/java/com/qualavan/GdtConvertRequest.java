package com.qualavan;

import org.json.JSONObject;

/**
 * The conversion report request. Only its callback type is named in the SDK's files: the JSON reply
 * on success, or the request's error.
 */
public class GdtConvertRequest {
    public interface Listener {
        void onSuccess(JSONObject response);

        void onError(RequestError error);
    }
}
