/*
 * Sends the params map as a JSON body, after adding app version, device brand, manufacturer, OS
 * version and SDK version. The result is handled inside parseNetworkResponse rather than
 * deliverResponse. A 200 body is parsed on the main thread and passed to the listener's onSuccess.
 * Other statuses and parse failures go to onError, and so do errors delivered by the queue. The
 * listener type is the one GdtConvertRequest uses.
 */
package com.qualavan;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * POST 请求：在参数中附加应用与设备信息后，以 JSON 作为 body 发送。
 */
public class JsonBodyRequest extends Request<String> {

    public GdtConvertRequest.Listener callback;
    public HashMap params;

    public JsonBodyRequest(String url, HashMap params, GdtConvertRequest.Listener listener) {
        // The third argument is null; errors reach the callback through deliverError instead.
        super(1, url, null);
        this.callback = listener;
        this.params = params;
        setRetryPolicy(new RetryPolicy(5000, 0, 0F));
        setShouldCache(false);
    }

    /**
     * Left empty because the callback has already been called from parseNetworkResponse.
     */
    @Override
    public void deliverResponse(String response) {
    }


    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 before the status is checked.
            final String dataString = new String(response.body, StandardCharsets.UTF_8);

            if(callback != null){
                // For 200, parsing and onSuccess are posted to the main thread. Any other status
                // calls onError on the current thread, yet a success response is still returned to
                // the queue.
                if (response.statusCode == 200) {
                    // MainThreadTask does its work in onMainThread(null), so this block is the
                    // main-thread body. A JSON parse failure inside it goes to onError.
                    TaskExecutor.runOnMainThread(new TaskExecutor.MainThreadTask() {
                        @Override
                        public void onMainThread(Exception e) {
                            // A JSONException, from parsing or from onSuccess itself, becomes
                            // onError; any other exception is dropped.
                            try {
                                JSONObject jsonObject = new JSONObject(new JSONTokener(dataString));
                                callback.onSuccess(jsonObject);
                            } catch (JSONException e1) {
                                callback.onError(new ParseError(e1));
                            } catch (Exception e1) {
                            }
                        }
                    });
                } else {
                    callback.onError(new RequestError());
                }
            }
            return Response.success(dataString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable throwable) {
            // A failure while decoding both calls onError and returns an error response.
            if(callback != null){
                callback.onError(new RequestError());
            }
            return Response.error(new ParseError(throwable));
        }
    }

    @Override
    public void deliverError(RequestError error) {
        if(callback != null){
            callback.onError(error);
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // The device fields are put into the caller's own map, so they remain in it after the
            // request.
            if (params != null) {
                DeviceIdProvider preferenceManager = DeviceIdProvider.getInstance();
                params.put("appVer", preferenceManager.getAppVersion());
                params.put("brand", DeviceIdProvider.getBrand());
                params.put("facturer", DeviceIdProvider.getManufacturer());
                params.put("osV", DeviceIdProvider.getOsVersion());
                params.put("sdkV", AppContext.getSdkVersion());
            }
            JSONObject json = new JSONObject(params);
            Logger2.debug("-----Fb json " + json);
            return json.toString().getBytes();
        }catch (Exception e){
            // Any failure while building the body falls back to the base class body.
            return super.getBody();
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

}
