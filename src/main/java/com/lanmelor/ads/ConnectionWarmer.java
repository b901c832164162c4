package com.lanmelor.ads;

import java.net.HttpURLConnection;
import java.net.URL;

/** 连接预热：向广告服务发一次 HEAD，让首个广告请求复用已建立的连接。 */
public final class ConnectionWarmer implements Runnable {

    @Override
    public void run() {
        String base = ApiHost.baseUrl;
        if (base == null || base.isEmpty()) return;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base + "/").openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            AdLog.debug("connection warmup " + connection.getResponseCode());
        } catch (Throwable t) {
            AdLog.debug("connection warmup failed: " + t);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
