package face.verify2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alipay.face.ui.ToygerActivity;
import com.alipay.zoloz.toyger.ToygerLog;

/**
 * Reports one asynchronous upload of OssUploader to the listener's activity when it ends, in the
 * same form as a synchronous one: the HTTP status on success, else the error (a service error's
 * code, none for a client error).
 */
public final class AsyncUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    private final OssUploader uploader;
    private final long startTime;
    private final OssUploader.UploadCallback callback;
    private final OssUploader.UploadTask task;
    private final String objectPath;
    private final long fileSize;

    public AsyncUploadCallback(OssUploader uploader, long startTime, OssUploader.UploadCallback callback,
                               OssUploader.UploadTask task, String objectPath, long fileSize) {
        this.uploader = uploader;
        this.startTime = startTime;
        this.callback = callback;
        this.task = task;
        this.objectPath = objectPath;
        this.fileSize = fileSize;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        report(OssUploader.buildResult(true, "", String.valueOf(result.getStatusCode()), costTime(),
                OssUploader.typeName(task.type), objectPath, fileSize), "onUploadSuccess: ");
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        OssUploader.UploadResult result;
        if (serviceException != null) {
            result = OssUploader.buildResult(false, serviceException.getMessage(), String.valueOf(serviceException.getErrorCode()),
                    costTime(), OssUploader.typeName(task.type), objectPath, fileSize);
        } else {
            result = OssUploader.buildResult(false, clientException == null ? "" : clientException.getMessage(), "",
                    costTime(), OssUploader.typeName(task.type), objectPath, fileSize);
        }
        report(result, "onUploadError: ");
    }

    private long costTime() {
        return System.currentTimeMillis() - startTime;
    }

    private void report(OssUploader.UploadResult result, String event) {
        if (callback != null) {
            ToygerLog.d("ToygerPresenter", event);
            ToygerActivity.a(((ActivityListener) callback).activity, result);
        }
    }
}
