/*
 * Sends a JSON POST with fixed headers and returns the status code and body as a value object. No
 * exception escapes: a null or empty URL, or any failure, gives status -1 and an empty body. The
 * body is read as UTF-8, and the connection is always disconnected.
 */
package com.fl.saas;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class HttpUtil2 {

    public static class HttpResponse {
        public final int statusCode;
        public final String body;
        public final boolean success;

        public HttpResponse(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
            // Only 2xx codes count as success, so the -1 failure responses never do.
            this.success = statusCode >= 200 && statusCode < 300;
        }
    }

    public static HttpResponse post(String url, String payload) {
        if (url == null || url.isEmpty()) {
            return new HttpResponse(-1, "");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Waits at most 5 s to connect and 10 s for each read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            applyHeaders(connection);
            // A null or empty payload sends no request body at all.
            if (payload != null && !payload.isEmpty()) {
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(payload.getBytes(StandardCharsets.UTF_8));
                    os.flush();
                }
            }
            // The status code is taken before the body is read, so it is kept even if reading the
            // body fails.
            int code = connection.getResponseCode();
            String body = readResponse(connection);
            return new HttpResponse(code, body);
        } catch (Throwable e) {
            return new HttpResponse(-1, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void applyHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("accept", "*/*");
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("apiVersion", "4.4");
        connection.setRequestProperty("sdkVersion", "29302");
    }

    /**
     * For error statuses getInputStream throws, so the error stream is read instead. A missing
     * stream or a read failure yields an empty string. Data is copied in 8 KB chunks.
     */
    private static String readResponse(HttpURLConnection connection) {
        InputStream stream;
        try {
            stream = connection.getInputStream();
        } catch (Throwable e) {
            stream = connection.getErrorStream();
        }
        if (stream == null) {
            return "";
        }
        String body;
        try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            byte[] data = new byte[8192];
            int read;
            while ((read = stream.read(data)) != -1) {
                buffer.write(data, 0, read);
            }
            body = buffer.toString("UTF-8");
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable ignored) {
            }
            return "";
        }
        try {
            stream.close();
        } catch (Throwable ignored) {
        }
        return body;
    }
}
