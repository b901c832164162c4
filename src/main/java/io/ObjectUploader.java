package io;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.wrapper.OnUploadListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the site's own object storage (storage type 3): one PUT of the file to
 * endPoint/bucketName/objectKey, with the config's security token. The listener hears the end on
 * the main thread.
 */
public class ObjectUploader {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void upload(Context context, OSSConfigBean config, int id, String objectKey, String filePath,
                       OnUploadListener listener) {
        if (config == null || TextUtils.isEmpty(config.getEndPoint())) {
            if (listener != null) {
                listener.onConfigFailure();
            }
            return;
        }
        String endPoint = config.getEndPoint().startsWith("http") ? config.getEndPoint() : "https://" + config.getEndPoint();
        String url = endPoint.replaceAll("/+$", "") + "/" + config.getBucketName() + "/" + objectKey;
        File file = new File(filePath);
        Request.Builder request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (!TextUtils.isEmpty(config.getSecurityToken())) {
            request.header("x-security-token", config.getSecurityToken());
        }
        new Thread(() -> {
            boolean done;
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                done = response.isSuccessful();
            } catch (Exception e) {
                done = false;
            }
            boolean success = done;
            main.post(() -> {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onProgress(id, file.length(), file.length());
                    listener.onSuccess(id, filePath, objectKey);
                } else {
                    listener.onFailure(id);
                }
            });
        }, "object-upload").start();
    }
}
