package com.qualavan;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The conversion request of a download ad's link: its JSON reply goes to the listener on success,
 * the request's error otherwise.
 */
public class GdtConvertRequest extends Request<JSONObject> {
    public interface Listener {
        void onSuccess(JSONObject response);

        void onError(RequestError error);
    }

    private final Listener listener;

    public GdtConvertRequest(String url, Listener listener, int method) {
        super(method, url, null);
        this.listener = listener;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        if (response.statusCode < 200 || response.statusCode >= 300) {
            return Response.error(new RequestError());
        }
        try {
            JSONObject json = new JSONObject(new String(response.body, StandardCharsets.UTF_8));
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(JSONObject response) {
        listener.onSuccess(response);
    }

    @Override
    public void deliverError(RequestError error) {
        listener.onError(error);
    }
}
