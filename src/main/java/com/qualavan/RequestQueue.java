package com.qualavan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the SDK's requests: each added request is sent on a worker thread over HttpURLConnection
 * (retried on an I/O error as its retry policy allows), its response is parsed on that thread, and
 * the result or the error is handed to the request on the main thread.
 */
public class RequestQueue {

    public <T> void add(final Request<T> request) {
        TaskExecutor.execute(new TaskExecutor.Task() {
            @Override
            public void doInBackground() throws Exception {
                NetworkResponse response = request.postProcess(new ParsedResponse(perform(request))).networkResponse;
                final Response<T> result = request.parseNetworkResponse(response);
                TaskExecutor.runOnMainThread(new TaskExecutor.MainThreadTask() {
                    @Override
                    public void onMainThread(Exception e) {
                        if (result.error == null) {
                            request.deliverResponse(result.result);
                        } else {
                            request.deliverError(result.error);
                        }
                    }
                });
            }

            /** Runs on the main thread when sending or parsing fails. */
            @Override
            public void onMainThread(Exception e) {
                request.deliverError(new RequestError(e));
            }
        });
    }

    private static NetworkResponse perform(Request<?> request) throws IOException {
        RetryPolicy policy = request.getRetryPolicy();
        int attempts = 1 + (policy == null ? 0 : policy.maxNumRetries);
        IOException last = null;
        for (int i = 0; i < attempts; i++) {
            try {
                return send(request, policy == null ? 2500 : policy.initialTimeoutMs);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private static NetworkResponse send(Request<?> request, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestProperty("User-Agent", UserAgentHelper.getUserAgent());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getMethod() == 1 ? request.getBody() : null;
            connection.setRequestMethod(request.getMethod() == 1 ? "POST" : "GET");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = stream.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            List<HttpHeader> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new HttpHeader(field.getKey(), value));
                    }
                }
            }
            return new NetworkResponse(status, bytes.toByteArray(), false, 0, headers);
        } finally {
            connection.disconnect();
        }
    }
}
