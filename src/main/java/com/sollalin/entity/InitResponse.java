package com.sollalin.entity;

/** The Advista init server's answer: its code, the app's settings and the SDK's switches. */
public class InitResponse {
    public int code;
    public String ip;
    public String logHost;
    public String decodeTypes;
    public AppInfo appInfo;
    public SdkConfig sdkConfig;

    public static class AppInfo {
        public String appId;
        public String appName;
        public String appPackage;
        public String version;
        public String localAppName;
        public String localAppPackage;
        public boolean canGetAppList;
        public boolean funnelClick;
        public long preloadTimeout;
        public long preloadWaitTime;
        public String logRules;
        public String reportRules;
    }

    public static class SdkConfig {
        public boolean adLogEnabled;
        public boolean biEnabled;
        public boolean sdkLogEnabled;
        public String biUrl;
        public boolean biErrorEnabled;
        public boolean biEventEnabled;
        public String biEventList;
        public boolean cdnLogEnabled;
        public boolean vistaLogEnabled;
        public String catEyeSetting;
        public boolean recordResponseTime;
    }
}
