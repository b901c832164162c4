/*
 * Starts one resumable OSS upload when applied to a client, and carries the id, file path and
 * listener that its progress and completion callbacks read back. apply returns the file path right
 * after starting the asynchronous upload, so the returned value does not mean the upload has
 * finished.
 */
package app.upload;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.dravator.basic.dao.wrapper.OnUploadListener;

import io.reactivex.functions.Function;

public class ResumableUploadFunction implements Function<OSS, String> {


    public final OssUploader uploader;
    public final String objectKey;
    public final String filePath;
    public final OnUploadListener listener;
    public final int id;

    public ResumableUploadFunction(OssUploader uploader, String objectKey, String filePath, OnUploadListener listener, int id) {
        this.uploader = uploader;
        this.objectKey = objectKey;
        this.filePath = filePath;
        this.listener = listener;
        this.id = id;
    }


    @Override
    public String apply(OSS oss) {

        // The bucket name comes from the uploader's config at the moment apply runs.
        ResumableUploadRequest resumableUploadRequest = new ResumableUploadRequest(uploader.config.getBucketName(),
                objectKey, filePath);
        resumableUploadRequest.setCRC64(OSSRequest.CRC64Config.YES);
        resumableUploadRequest.setProgressCallback(new ProgressCallback2(this));
        oss.asyncResumableUpload(resumableUploadRequest, new CompletedCallback(this));
        return filePath;
    }
}
