package com.qualavan;

/**
 * The User-Agent the SDK's own connections send: the platform's HTTP agent.
 */
public final class UserAgentHelper {
    private UserAgentHelper() {
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
