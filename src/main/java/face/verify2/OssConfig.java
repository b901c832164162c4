package face.verify2;

/**
 * Where and how OssUploader uploads the captured files: the OSS endpoint, region and bucket with
 * the STS credentials, the object names of the colour-flash and video files, and per kind of file
 * (colour flash, video, chameleon) whether it uploads asynchronously, its socket timeout in seconds
 * and its retry count (0 or less keeps the client's default).
 */
public final class OssConfig {
    public String endpoint;
    public String region;
    public String bucket;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String colorfulObjectName;
    public String videoObjectName;
    public boolean colorfulAsync;
    public boolean videoAsync;
    public boolean chameleonAsync;
    public int colorfulSocketTimeout;
    public int colorfulMaxRetry;
    public int videoSocketTimeout;
    public int videoMaxRetry;
    public int chameleonSocketTimeout;
    public int chameleonMaxRetry;
}
