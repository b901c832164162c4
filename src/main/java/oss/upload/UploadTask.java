/*
 * Upload job contract: execute runs it, and its state, progress, object key, listener and result
 * are exposed.
 */
package oss.upload;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;
import com.dravator.xinhuasdk.ossUpload.task.TaskListener;

/**
 * 上传任务
 */
public interface UploadTask {
    void execute();

    int getState();

    int getProgress();

    String getObjectKey();

    void setListener(TaskListener listener);

    OssResult getResult();
}
