// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, not served here). The object
// store service is not reachable here; this client keeps the objects in a local folder of the app
// (files/oss/<bucket>/<key>), so uploads do their work and report as the SDK does.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final File root;
    private String region;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        root = new File(context.getFilesDir(), "oss");
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    private File target(String bucket, String key) throws ClientException {
        if (bucket == null || key == null || key.isEmpty()) {
            throw new ClientException("The bucket name and object key must be set", null);
        }
        File file = new File(new File(root, bucket), key);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new ClientException("Cannot create " + dir, null);
        }
        return file;
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File file = target(request.getBucketName(), request.getObjectKey());
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] data = request.getUploadData();
            out.write(data == null ? new byte[0] : data);
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
        PutObjectResult result = new PutObjectResult();
        result.setStatusCode(200);
        return result;
    }

    @Override
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        EXECUTOR.execute(() -> {
            try {
                PutObjectResult result = putObject(request);
                callback.onSuccess(request, result);
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
            }
        });
    }

    @Override
    public void asyncResumableUpload(ResumableUploadRequest request,
                                     OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> callback) {
        EXECUTOR.execute(() -> {
            try {
                File source = new File(request.getUploadFilePath());
                File file = target(request.getBucketName(), request.getObjectKey());
                long total = source.length();
                long done = 0;
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[64 * 1024];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        if (request.getProgressCallback() != null) {
                            request.getProgressCallback().onProgress(request, done, total);
                        }
                    }
                } catch (IOException e) {
                    throw new ClientException(e.getMessage(), e);
                }
                ResumableUploadResult result = new ResumableUploadResult();
                result.setStatusCode(200);
                callback.onSuccess(request, result);
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
            }
        });
    }
}
