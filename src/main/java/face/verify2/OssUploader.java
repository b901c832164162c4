/*
 * Queues byte payloads and uploads them to Alibaba Cloud OSS on a single background thread,
 * encrypting each one before it leaves the device. Callers add tasks with addTask, then call
 * startUpload; its worker drains the queue under lock and handles that snapshot one task at a
 * time. Each payload is AES-encrypted with a fresh 16-byte key, and that key is RSA-encrypted with
 * a public key read from the app's assets and stored in object metadata. Per-type OssConfig
 * settings choose synchronous or asynchronous put, socket timeout and retry count. Results and a
 * final onFinish go back to ToygerActivity through ActivityListener.
 */
package face.verify2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alipay.android.phone.mobilecommon.rpc.AESEncrypt;
import com.alipay.android.phone.mobilecommon.rpc.RSAEncrypt;
import com.alipay.face.ui.ToygerActivity;
import com.alipay.zoloz.toyger.ToygerLog;

import java.io.InputStream;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OssUploader {
    /**
     * Shared instance, so every caller that uses it shares one executor and one task queue.
     */
    public static final OssUploader instance = new OssUploader();
    /**
     * Single worker thread, so batches from successive startUpload calls run one after another in
     * submission order and never overlap.
     */
    public final ExecutorService executor;
    /**
     * Pending uploads; addTask and the snapshot step in uploadTasks touch it only while holding
     * lock.
     */
    public ArrayList<UploadTask> tasks;
    /**
     * Monitor guarding tasks between callers of addTask and the worker thread.
     */
    public final Object lock = new Object();

    /**
     * Outcome of one upload handed to the activity; success stays false and errorMessage stays
     * empty until buildResult fills them in.
     */
    public static final class UploadResult {
        public boolean success = false;
        public String errorMessage = "";
        public String type;
        public String objectPath;
        /**
         * Size in whole kilobytes, truncated, measured on the unencrypted data.
         */
        public long fileSize;
        /**
         * Milliseconds from the task's start until the put finished or failed.
         */
        public long costTime;
        public String code;
    }

    /**
     * One queued upload; type selects timeouts, retries, sync or async mode and the label from
     * typeName.
     */
    public static final class UploadTask {
        public final int type;
        public final String bucket;
        public final String objectKey;
        /**
         * Plain bytes; they are encrypted only when the worker processes the task.
         */
        public final byte[] data;

        public UploadTask(int type, String bucket, String objectKey, byte[] data) {
            this.type = type;
            this.bucket = bucket;
            this.objectKey = objectKey;
            this.data = data;
        }
    }

    public interface UploadCallback{}


    public OssUploader() {
        executor = Executors.newSingleThreadExecutor();
        tasks = new ArrayList<>();
    }

    /**
     * Only queues the task; nothing is sent until startUpload runs a worker that picks it up.
     */
    public final void addTask(int type, String bucket, String objectKey, byte[] data) {
        synchronized (this.lock) {
            tasks.add(new UploadTask(type, bucket, objectKey, data));
        }
    }

    /**
     * Submits a drain of the queue to the executor and returns at once; tasks added before that
     * worker actually starts are still included in its batch.
     */
    public final void startUpload(OssConfig cfg, ToygerActivity activity, ActivityListener listener) {
        synchronized (this.lock) {
            this.executor.execute(() -> {
                uploadTasks(cfg, activity, listener);
            });
        }
    }

    /**
     * Runs on the executor thread. Wherever cb is used it is cast to ActivityListener, so it must
     * be one or null; null suppresses every report, including onFinish.
     */
    private void uploadTasks(OssConfig cfg, Context context, UploadCallback cb) {
        ArrayList<UploadTask> batch;
        synchronized (this.lock) {
            // Copying and then clearing under lock lets addTask keep queuing during the slow
            // network work; tasks added later wait for the next startUpload.
            batch = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (UploadTask task: batch) {
            // True means async put. Types with no case here, such as 0 (IMAGE_LIVENESS), keep true
            // and so upload asynchronously.
            boolean queryTimeout = true;
            int type = task.type;
            switch (type) {
                case 1:
                case 2:
                    queryTimeout = cfg.colorfulAsync;
                    break;
                case 5:
                    queryTimeout = cfg.videoAsync;
                    break;
                case 6:
                    queryTimeout = cfg.chameleonAsync;
                    break;
            }
            long startTime = System.currentTimeMillis();
            UploadResult result = null;
            try {
                // A new credential provider and OSS client are built for each task from the STS
                // fields in cfg.
                OSSStsTokenCredentialProvider provider =
                        new OSSStsTokenCredentialProvider(cfg.accessKeyId, cfg.accessKeySecret, cfg.securityToken);
                ClientConfiguration conf = new ClientConfiguration();
                String key = "";
                SdkContext sdk = SdkContext.instance;
                // The security mode picks which public key asset wraps the AES key; both branches
                // read the whole file into key. Read errors are swallowed, leaving key as it was.
                if ("FUTURE_TECH".equals(sdk.securityMode)) {
                    Context ctx = sdk.context;
                    try {
                        StringBuilder b = new StringBuilder();
                        try (InputStream in = ctx.getResources().getAssets().open("future-key-public.key")) {
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            for (; (len = in.read(buffer)) != -1;) {
                                b.append(new String(buffer, 0, len));
                            }
                            key = b.toString();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    Context ctx = sdk.context;
                    try {
                        StringBuilder b = new StringBuilder();
                        try (InputStream in = ctx.getResources().getAssets().open("bid-log-key-public.key")) {
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            for (; (len = in.read(buffer)) != -1;) {
                                b.append(new String(buffer, 0, len));
                            }
                            key = b.toString();
                        }
                    } catch (Exception e) {
                    }
                }
                // Data is AES-encrypted with a random key; the key itself is RSA-encrypted and sent as metadata
                RSAPublicKey pk = RSAEncrypt.loadPublicKeyByStr(key);
                // A fresh 16-byte AES key per task means no two payloads share a key; only its
                // RSA-encrypted, Base64 form is sent.
                SecureRandom random = new SecureRandom();
                byte[] randomKey = new byte[16];
                random.nextBytes(randomKey);
                byte[] sign = RSAEncrypt.encrypt(pk, randomKey);
                String signBase64 = CommonUtils.encodeToString(sign);
                byte[] ciphertext = AESEncrypt.encrypt(task.data, randomKey);
                switch (task.type) {
                    case 1:
                    case 2:
                        // Config values are seconds, so 15 becomes 15000 ms. Zero or negative
                        // values keep the client default, as do type 0 and unknown types, which
                        // match no case.
                        if (cfg.colorfulSocketTimeout > 0) {
                            conf.setSocketTimeout(cfg.colorfulSocketTimeout * 1000);
                        }
                        if (cfg.colorfulMaxRetry > 0) {
                            conf.setMaxErrorRetry(cfg.colorfulMaxRetry);
                        }
                        break;
                    case 5:
                        if (cfg.videoSocketTimeout > 0) {
                            conf.setSocketTimeout(cfg.videoSocketTimeout * 1000);
                        }
                        if (cfg.videoMaxRetry > 0) {
                            conf.setMaxErrorRetry(cfg.videoMaxRetry);
                        }
                        break;
                    case 6:
                        if (cfg.chameleonSocketTimeout > 0) {
                            conf.setSocketTimeout(cfg.chameleonSocketTimeout * 1000);
                        }
                        if (cfg.chameleonMaxRetry > 0) {
                            conf.setMaxErrorRetry(cfg.chameleonMaxRetry);
                        }
                        break;
                }
                OSSClient oss = new OSSClient(context, cfg.endpoint, provider, conf);
                oss.setRegion(cfg.region);
                ObjectMetadata metadata = new ObjectMetadata();
                // Stores the encryption flag and the wrapped AES key alongside the ciphertext.
                metadata.addUserMetadata("x-oss-meta-client-side-is-encryption", "true");
                metadata.addUserMetadata("x-oss-meta-client-side-encryption-sig", signBase64);
                PutObjectRequest put = new PutObjectRequest(task.bucket, task.objectKey, ciphertext, metadata);
                // Integer division: 2500 bytes gives 2, and anything under 1024 bytes gives 0.
                long fileSize = task.data.length / 1024;
                String objectPath = task.bucket + "/" + task.objectKey;
                // In async mode AsyncUploadCallback receives the start time and callback and does
                // the reporting; this placeholder result is ignored, because the check after the
                // try requires queryTimeout to be false.
                if (queryTimeout) {
                    result = new UploadResult();
                    oss.asyncPutObject(put, new AsyncUploadCallback(this,
                            startTime, cb, task, objectPath, fileSize));
                } else {
                    try {
                        // Blocks this worker thread until the put returns or throws, so later
                        // tasks wait on it.
                        OSSResult putResult = oss.putObject(put);
                        long costTime = System.currentTimeMillis() - startTime;
                        result = buildResult(true, "", String.valueOf(putResult.getStatusCode()),
                                costTime, typeName(task.type), objectPath, fileSize);
                    } catch (ClientException ce) {
                        long costTime = System.currentTimeMillis() - startTime;
                        result = buildResult(false, ce.getMessage(), "", costTime,
                                typeName(task.type), objectPath, fileSize);
                    } catch (ServiceException se) {
                        long costTime = System.currentTimeMillis() - startTime;
                        result = buildResult(false, se.getMessage(), String.valueOf(se.getErrorCode()), costTime,
                                typeName(task.type), objectPath, fileSize);
                    }
                }
            } catch (Throwable ex) {
                ToygerLog.e("ToygerPresenter", "oss:" + ex.getMessage());
                long costTime = System.currentTimeMillis() - startTime;
                String objectPath = task.bucket + "/" + task.objectKey;
                long fileSize = task.data.length / 1024;
                if (cb != null) {
                    UploadResult errorResult = buildResult(false, ex.getMessage(),
                            "", costTime, typeName(task.type), objectPath, fileSize);
                    ActivityListener listener = (ActivityListener) cb;
                    ToygerLog.d("ToygerPresenter", "onUploadError: ");
                    ToygerActivity.a(listener.activity, errorResult);
                }
                // Already reported above; null makes the check below skip it.
                result = null;
            }
            if (!queryTimeout && result != null) {
                // Counts as an error if the message is non-empty or success is false; a
                // ClientException with a null message is still an error because success is false.
                if (!TextUtils.isEmpty(result.errorMessage) || !result.success) {
                    if (cb != null) {
                        ActivityListener listener = (ActivityListener) cb;
                        ToygerLog.d("ToygerPresenter", "onUploadError: ");
                        ToygerActivity.a(listener.activity, result);
                    }
                } else if (cb != null) {
                    ActivityListener listener = (ActivityListener) cb;
                    ToygerLog.d("ToygerPresenter", "onUploadSuccess: ");
                    ToygerActivity.a(listener.activity, result);
                }
            }
        }
        // onFinish is sent once the loop ends, even for an empty batch, without waiting on
        // callbacks handed to asyncPutObject.
        if (cb != null) {
            tasks.size();
            ActivityListener listener = (ActivityListener) cb;
            ToygerLog.d("ToygerPresenter", "onFinish: ");
            ColorfulContent bodyContent = null;
            SdkContext sdk = SdkContext.instance;
            String bodyImageUrl = null;
            // Colorful URLs are built only when SdkContext enables colorful OSS upload; otherwise
            // ColorfulContent gets null URLs but still receives the async flag.
            if (sdk.colorfulOssEnabled) {
                bodyContent = new ColorfulContent(
                        cfg.colorfulAsync,
                        CommonUtils.buildOssUrl(cfg.bucket, cfg.colorfulObjectName, listener.tag,
                                "json", listener.activity.getPackageName(), true),
                        CommonUtils.buildOssUrl(cfg.bucket, cfg.colorfulObjectName, listener.tag,
                                "video", listener.activity.getPackageName(), true));
            } else {
                bodyContent = new ColorfulContent(
                        cfg.colorfulAsync,
                        null, null);
            }
            // bodyImageUrl stays null unless video OSS upload is enabled; when built, it uses
            // videoObjectName with the video suffix.
            if (sdk.videoOssEnabled) {
                bodyImageUrl = CommonUtils.buildOssUrl(cfg.bucket, cfg.videoObjectName, listener.tag,
                        "video", listener.activity.getPackageName(), true);
            }
            VideoContent vlContent = new VideoContent(bodyImageUrl, cfg.videoAsync);
            listener.activity.a(true, bodyContent, vlContent);
        }
    }

    /**
     * Maps a task type to the label stored in UploadResult.type; any type other than 0, 1, 2, 5 or
     * 6 yields an empty string.
     */
    public static String typeName(int type) {
        if (type == 6) {
            return "IMAGE_CHAMELEON";
        } else if (type == 5) {
            return "VIDEO_LIVENESS";
        } else if (type == 0) {
            return "IMAGE_LIVENESS";
        } else if (type == 1) {
            return "COLORFUL_LIVENESS_META";
        } else if (type == 2) {
            return "COLORFUL_LIVENESS";
        } else {
            return "";
        }
    }

    /**
     * Plain factory that fills every UploadResult field; callers pass an empty code for
     * client-side errors.
     */
    public static UploadResult buildResult(boolean success, String errorMsg, String errorCode, long costTime, String type, String objectPath, long fileSize) {
        UploadResult result = new UploadResult();
        result.success = success;
        result.errorMessage = errorMsg;
        result.code = errorCode;
        result.costTime = costTime;
        result.type = type;
        result.objectPath = objectPath;
        result.fileSize = fileSize;
        return result;
    }
}
