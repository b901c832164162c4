package com.lanmelor.ads;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** POST 一个 JSON 请求体，把应答交给监听器（连接与读取共用超时）。 */
public final class HttpRequestTask implements Runnable {
    public final String url;
    public final int timeoutMs;
    public final String body;
    public final HttpListener listener;

    public HttpRequestTask(String url, int timeoutMs, String body, HttpListener listener) {
        this.url = url;
        this.timeoutMs = timeoutMs;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (NetworkExecutor.userAgent != null) {
                connection.setRequestProperty("User-Agent", NetworkExecutor.userAgent);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                listener.onError(code, "HTTP " + code);
                return;
            }
            listener.onResponse(read(connection.getInputStream()));
        } catch (Exception e) {
            listener.onError(-1, String.valueOf(e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
