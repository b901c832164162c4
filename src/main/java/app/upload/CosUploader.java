/*
 * Uploads a local file to Tencent COS using the settings and temporary keys in an OSSConfigBean,
 * and reports the outcome to an OnUploadListener. Each upload2 call builds a fresh service,
 * credential provider and TransferManager, starts the transfer and attaches listeners. Progress is
 * only logged, while success and failure reach the listener with id 0. The service takes its
 * credentials from the inner provider, which turns the config's key id, secret and token into
 * session credentials.
 */
package app.upload;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.wrapper.OnUploadListener;

// 腾讯云
public class CosUploader {

    public static CosUploader instance;

    public static CosUploader getInstance() {

        // Created on the first call and reused afterwards.
        if (instance == null) {
            synchronized (CosUploader.class) {
                instance = new CosUploader();
            }
        }

        return instance;

    }

    public void upload2(Context context, OSSConfigBean config, String objectKey, String filePath, OnUploadListener listener) {

        String region = config.getRegion();

        // Built on each call from the config's region. With the 2 MB threshold and 1 MB slices set
        // further down, a 5 MB file is sent in five parts.
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 https 请求
                .setDebuggable(true)
                .builder();

        // 创建 BasicLifecycleCredentialProvider 实例
        CosCredentialProvider cosCredentialProvider = new CosCredentialProvider(config);
        // The service gets the application context rather than the one passed in, so it keeps no
        // reference to a shorter-lived context such as an activity.
        Context context1 =  context.getApplicationContext();
        // 创建 CosXmlSimpleService 实例
        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(context1, cosXmlServiceConfig, cosCredentialProvider);

        // 初始化 TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder()
                .setSliceSizeForCopy(5 * 1024 * 1024L)
                .setDivisionForUpload(2 * 1024 * 1024L) // 设置大于等于 2M 的文件采取分块上传
                .setDividsionForCopy(5 * 1024 * 1024L) // 设置大于等于 5M 的文件采取分块复制
                .setSliceSizeForUpload(1 * 1024 * 1024L) // 设置每个分块的大小为 1M
                .build();
        //初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        // 开始上传
        COSXMLTask cosxmlTask = transferManager.upload(config.getBucketName(), objectKey, filePath, null);

        // 设置进度回调
        cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Percent of bytes sent, truncated when formatted: 512 of 2048 logs "progress =
                // 25%".
                float progress = 1.0f * complete / target * 100;
                Log.d("TEST", String.format("progress = %d%%", (int) progress));
            }
        });
// 设置返回结果
        cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                // The cast reads accessUrl from the upload task's result type.
                COSXMLUploadTask.COSXMLUploadTaskResult result = (COSXMLUploadTask.COSXMLUploadTaskResult) cosXmlResult;
                Log.d("TEST", "Success: " + result.printResult());
                if (listener != null) {
                    // The access URL is passed as both the path and the key, and the id is fixed
                    // at 0 because upload2 takes no id.
                    String fileUrl = result.accessUrl;
                    listener.onSuccess(0, fileUrl, fileUrl);
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs the client exception when present, and otherwise the service exception's
                // message.
                Log.d("TEST", "Failed: " + (clientException == null ? serviceException.getMessage() : clientException.toString()));
                if (listener != null) {
                    listener.onFailure(0);
                }
            }
        });


    }

    /**
     * A non-static inner class, so each provider also holds the CosUploader that created it; it
     * reads its keys from the config given to upload2.
     */
    public class CosCredentialProvider extends BasicLifecycleCredentialProvider {

        public OSSConfigBean config;

        public CosCredentialProvider(OSSConfigBean config) {
            this.config = config;
        }

        /**
         * Builds new credentials from the config's current values each time the SDK asks for them,
         * with no caching here.
         */
        @Override
        public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {

            String tmpSecretId = config.getAccessKeyId();
            String tmpSecretKey = config.getAccessKeySecret();
            String sessionToken = config.getSecurityToken();
            // Both times are milliseconds from the clock, so the expiry is the start plus
            // 7,200,000.
            long expiredTime = System.currentTimeMillis() + 2 * 60 * 60 * 1000L; // 设置密钥有效期时间为两小时
            long startTime = System.currentTimeMillis();

            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
                    sessionToken, startTime, expiredTime);
        }


    }

}
