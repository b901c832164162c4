// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, not served here). The object
// store service is not reachable here; this client keeps the objects in a local folder of the app
// (files/oss/<bucket>/<key>), so uploads do their work and report as the SDK does.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {

    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
