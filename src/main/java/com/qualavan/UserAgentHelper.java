package com.qualavan;

/**
 * The User-Agent the SDK's own connections send: the platform's HTTP agent; and the one queue that
 * sends the SDK's requests.
 */
public final class UserAgentHelper {
    private static final RequestQueue REQUEST_QUEUE = new RequestQueue();

    private UserAgentHelper() {
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static RequestQueue getRequestQueue() {
        return REQUEST_QUEUE;
    }
}
