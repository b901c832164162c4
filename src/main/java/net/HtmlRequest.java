package net;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a page with the shared client: the builder sets what to fetch (the page's URL) on a request
 * of its own, and execute() fetches it and hands back the reply's text (null when it fails).
 */
public class HtmlRequest {

    private static final HtmlRequest INSTANCE = new HtmlRequest();
    private final OkHttpClient client = INSTANCE != null ? INSTANCE.client : new OkHttpClient();
    private volatile String data;

    public static HtmlRequest getInstance() {
        return INSTANCE;
    }

    public String execute() {
        String url = data;
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static class Builder {
        private String data;

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public HtmlRequest build() {
            HtmlRequest request = new HtmlRequest();
            request.data = data;
            return request;
        }
    }
}
