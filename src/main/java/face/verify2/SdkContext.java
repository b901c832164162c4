package face.verify2;

import android.content.Context;

/**
 * Process-wide settings of the face capture that the uploader reads: the app context, the security
 * mode ("FUTURE_TECH" picks its own upload key) and which captured files go to OSS.
 */
public final class SdkContext {
    public static final SdkContext instance = new SdkContext();

    public volatile Context context;
    public volatile String securityMode;
    public volatile boolean colorfulOssEnabled;
    public volatile boolean videoOssEnabled;
}
