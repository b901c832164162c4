/* Stand-in for the Magic ad SDK's script HTTP object (com.prirara.ad.sdk.script.http), which no
 * registry serves. It sends what a script sets up through OkHttp and calls the script's callback on
 * the main thread: with the body and the status code when the server answers, or with nil and the
 * error's text once the retries are used up. Timeout is in seconds. A table of params goes into the
 * query of a GET and into a form body of a POST. */
package com.prirara.ad.sdk.script.http;

import android.os.Handler;
import android.os.Looper;

import com.prirara.ad.sdk.lua.core.ActionArgs;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.CallbackFunction;
import com.prirara.ad.sdk.lua.core.ConfigTable;
import com.prirara.ad.sdk.lua.core.LuaError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest extends ActionResult {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private String method = "GET";
    private int timeout = 30;
    private int retryTimes = 3;
    private ConfigTable params;
    private CallbackFunction callback;
    private volatile Call call;

    public String getUrl() {
        return url;
    }

    public ActionResult setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public ActionResult setMethod(String method) {
        this.method = method;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public ActionResult setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public ActionResult setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public ActionResult getParams() {
        return params != null ? params : NIL;
    }

    public ActionResult setParams(ConfigTable params) {
        this.params = params;
        return this;
    }

    public ActionResult getCallback() {
        return callback != null ? callback : NIL;
    }

    public ActionResult setCallback(CallbackFunction callback) {
        this.callback = callback;
        return this;
    }

    /** Sends the request this object holds. */
    public ActionResult request() {
        String name = method != null ? method.toUpperCase() : "GET";
        boolean inBody = hasBody(name);
        return send(name, url, inBody ? null : params, inBody ? params : null, callback);
    }

    /** Sends a GET to the url, with both tables in its query. */
    public ActionResult get(String url, ConfigTable query, ConfigTable params, CallbackFunction callback) {
        HttpUrl.Builder target = parse(url).newBuilder();
        addQuery(target, query);
        return send("GET", target.build().toString(), params, null, callback);
    }

    /** Sends a POST to the url, with the first table in its query and the second as its form body. */
    public ActionResult post(String url, ConfigTable query, ConfigTable params, CallbackFunction callback) {
        return send("POST", url, query, params, callback);
    }

    /** Stops the request in flight; its callback is not called. */
    public ActionResult cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        return this;
    }

    private ActionResult send(String name, String url, ConfigTable query, ConfigTable form, CallbackFunction callback) {
        HttpUrl.Builder target = parse(url).newBuilder();
        addQuery(target, query);
        FormBody body = null;
        if (hasBody(name)) {
            FormBody.Builder builder = new FormBody.Builder();
            if (form != null) {
                for (ActionResult key : form.keys()) {
                    builder.add(key.toString(), form.get(key).toString());
                }
            }
            body = builder.build();
        }
        Request request = new Request.Builder().url(target.build()).method(name, body).build();
        OkHttpClient client = CLIENT.newBuilder().callTimeout(timeout, TimeUnit.SECONDS).build();
        enqueue(client, request, callback, retryTimes);
        return this;
    }

    private void enqueue(final OkHttpClient client, final Request request, final CallbackFunction callback, final int retriesLeft) {
        final Call next = client.newCall(request);
        call = next;
        next.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (failed.isCanceled()) {
                    return;
                }
                if (retriesLeft > 0) {
                    enqueue(client, request, callback, retriesLeft - 1);
                } else {
                    deliver(failed, callback, NIL, ofString(String.valueOf(e)));
                }
            }

            @Override
            public void onResponse(Call answered, Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    onFailure(answered, e);
                    return;
                }
                deliver(answered, callback, ofString(text), valueOfNumber(response.code()));
            }
        });
    }

    private void deliver(final Call from, final CallbackFunction callback, final ActionResult first, final ActionResult second) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!from.isCanceled()) {
                    callback.invoke(ActionArgs.of(first, second));
                }
            }
        });
    }

    private static boolean hasBody(String name) {
        return !"GET".equals(name) && !"HEAD".equals(name);
    }

    private static HttpUrl parse(String url) {
        HttpUrl parsed = url != null ? HttpUrl.parse(url) : null;
        if (parsed == null) {
            throw new LuaError("invalid url: " + url);
        }
        return parsed;
    }

    private static void addQuery(HttpUrl.Builder target, ConfigTable query) {
        if (query != null) {
            for (ActionResult key : query.keys()) {
                target.addQueryParameter(key.toString(), query.get(key).toString());
            }
        }
    }
}
