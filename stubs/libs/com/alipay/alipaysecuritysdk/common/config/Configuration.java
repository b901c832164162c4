// Stand-in for the vendor's device security SDK configuration (com.alipay.alipaysecuritysdk, not
// served here): holds the gateway host and the values the face SDK passes in.
package com.alipay.alipaysecuritysdk.common.config;

import java.util.Map;

public class Configuration {

    public final String host;
    public final int env;
    public final Map<String, String> dynamicData;
    public final boolean debug;
    public final String gwType;

    private Configuration(String host, int env, Map<String, String> dynamicData, boolean debug, String gwType) {
        this.host = host;
        this.env = env;
        this.dynamicData = dynamicData;
        this.debug = debug;
        this.gwType = gwType;
    }

    public static Configuration createConfiguration(String host, int env, Map<String, String> dynamicData, boolean debug, String gwType) {
        return new Configuration(host, env, dynamicData, debug, gwType);
    }
}
