/*
 * Posts a JSON track payload without encryption to ssp-aggregate/sdk/track under the API base URL
 * and hands the response to the given callback.
 */
package com.calravex.sdk;

import org.json.JSONObject;

/**
 * 上报 track 数据
 */
public final class TrackReporter {

  public static void trackEvent(JSONObject data, HttpCallback<JSONObject> listener) {
    HttpRequest.Builder request = HttpRequest.create(ApiConfig.getBaseUrl() + "ssp-aggregate/sdk/track");
    request.body = data;
    request.encrypt = false;
    request.enqueue(listener);
  }
}
