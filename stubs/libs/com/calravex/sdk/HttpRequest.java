/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The SDK's HTTP request: posts a JSON body and hands the JSON reply to the callback. */
public final class HttpRequest {
  private static final OkHttpClient CLIENT = new OkHttpClient();
  private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

  private HttpRequest() {
  }

  public static Builder create(String url) {
    return new Builder(url);
  }

  public static final class Builder {
    public final String url;
    public JSONObject body;
    /** Whether the body is sent encrypted; this stand-in sends it plain either way. */
    public boolean encrypt;

    Builder(String url) {
      this.url = url;
    }

    public void enqueue(HttpCallback<JSONObject> callback) {
      if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
        if (callback != null) {
          callback.onFailure(-1, "no server for " + url);
        }
        return;
      }
      String text = body == null ? "{}" : body.toString();
      Request request = new Request.Builder().url(url).post(RequestBody.create(text, JSON)).build();
      CLIENT.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          if (callback != null) {
            callback.onFailure(-1, e.getMessage());
          }
        }

        @Override
        public void onResponse(Call call, Response response) {
          try (ResponseBody responseBody = response.body()) {
            if (callback == null) {
              return;
            }
            if (!response.isSuccessful() || responseBody == null) {
              callback.onFailure(response.code(), response.message());
              return;
            }
            callback.onSuccess(new JSONObject(responseBody.string()));
          } catch (Exception e) {
            if (callback != null) {
              callback.onFailure(-1, e.getMessage());
            }
          }
        }
      });
    }
  }
}
