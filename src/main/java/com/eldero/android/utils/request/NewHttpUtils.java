/*
 * Serves as the entry point for building HTTP requests. A lazily created singleton holds the
 * current gateway base URL, and static factory methods return new request builders. The
 * signed-gateway and gateway-upload builders read that base URL when they are created, so
 * setBaseUrl affects only builders made afterwards. The other builders take their address straight
 * from the caller.
 */
package com.eldero.android.utils.request;

import com.eldero.android.utils.Constant;
import com.eldero.android.utils.http.request.BaseRequest;
import com.eldero.android.utils.http.request.DownloadListener;
import com.eldero.android.utils.http.request.DownloadRequest;
import com.eldero.android.utils.http.request.GetRequest;
import com.eldero.android.utils.http.request.PostRequest;
import com.eldero.android.utils.http.request.UploadRequest;
import com.eldero.android.utilslibrary.StringUtils;

public class NewHttpUtils {

    /**
     * volatile makes the fully built instance visible to other threads that pass the
     * unsynchronized first check.
     */
    private static volatile NewHttpUtils singleton;
    private NewHttpUtils() { }

    private String mBaseUrl = Constant.JPAAS_URL;

    public static NewHttpUtils getInstance() {
        // Double-checked: the lock is taken only while no instance exists, and the second check
        // stops two threads that both passed the first check from each creating one.
        if (singleton == null) {
            synchronized (NewHttpUtils.class) {
                if (singleton == null) {
                    singleton = new NewHttpUtils();
                }
            }
        }
        return singleton;
    }

    public static String getBaseUrl() {
        return getInstance().mBaseUrl;
    }
    public void setBaseUrl(String baseUrl) {
        // Input that StringUtils.isEmpty rejects leaves the current base URL in place.
        if (!StringUtils.isEmpty(baseUrl)) {
            this.mBaseUrl = baseUrl;
        }
    }

    /**
     * 自定义参数网络请求
     */
    public static BaseRequest custom() {
        return new BaseRequest();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
    public static NewJPaaSRequest jpaasPost(String appId, String interfaceId) {
        // Uses the current base URL, an empty secret and no RSA decryption of the gateway's data.
        return jpaasPost(getBaseUrl(),appId,interfaceId,"",false);
    }
    public static NewJPaaSRequest jpaasPost(String jpaasUrl, String appId, String interfaceId,String secret,boolean decryptRSA) {
        return new NewJPaaSRequest(jpaasUrl,appId,interfaceId,secret,decryptRSA);
    }

    public static UploadRequest upload(String url) {
        return new UploadRequest(url);
    }
    public static DownloadRequest downLoad(String url) {
        // Passes a null listener.
        return downLoad(url,null);
    }
    public static DownloadRequest downLoad(String url, DownloadListener downloadListener) {
        return new DownloadRequest(url,downloadListener);
    }

    public static JPaaSUpload jpaasUpload(String appId, String interfaceId) {
        // Captures the base URL now; a later setBaseUrl does not change this builder.
        return new JPaaSUpload(getBaseUrl(),appId,interfaceId);
    }


}
