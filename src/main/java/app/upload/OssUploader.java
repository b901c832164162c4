/*
 * Starts resumable uploads to Alibaba Cloud OSS from a shared instance whose config must be set
 * before upload is called. On an IO thread, upload builds a new OSS client and hands it to
 * ResumableUploadFunction, which begins the asynchronous upload. Progress and completion then
 * reach the listener through ProgressCallback2 and CompletedCallback. Errors raised inside the
 * chain itself are reported as onConfigFailure on the main thread.
 */
package app.upload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.wrapper.OnUploadListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class OssUploader {

    public OSSConfigBean config;

    public static OssUploader instance;

    public static OssUploader getInstance() {

        if (instance == null) {

            synchronized (OssUploader.class) {

                instance = new OssUploader();

            }

        }

        return instance;

    }

    /**
     * Returns this so calls can be chained, for example getInstance().setConfig(c).upload(...).
     */
    public OssUploader setConfig(OSSConfigBean config) {

        this.config = config;
        return this;

    }

    /**
     * Builds a new client on each call, with STS token credentials from the config, 5-second
     * connection and socket timeouts, at most 9 concurrent requests and 2 retries after an error.
     */
    public final OSS newOssClient(Context context, OSSConfigBean config) {

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(config.getAccessKeyId(),
                config.getAccessKeySecret(), config.getSecurityToken());
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(5 * 1000);
        configuration.setSocketTimeout(5 * 1000);
        configuration.setMaxConcurrentRequest(9);
        configuration.setMaxErrorRetry(2);
        return new OSSClient(context.getApplicationContext(), config.getEndPoint(), credentialProvider, configuration);

    }

    public void upload(Context context, int id, String objectKey, String filePath,
                       OnUploadListener listener) {

        // A missing config is reported through onConfigFailure without starting any work.
        if (config == null) {
            if (listener != null) {
                listener.onConfigFailure();
            }
            return;
        }
        Observable.just(context).map(new Function<Context, OSS>() {
            @Override
            public OSS apply(Context context) {

                // Reads the config field when this runs on the IO thread, so a setConfig call in
                // between changes which config is used.
                return newOssClient(context, config);

            }
        }).map(new ResumableUploadFunction(this, objectKey, filePath, listener, id)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    // The emitted value is the file path, returned before the upload finishes, so
                    // it is ignored.
                    @Override
                    public void accept(Object result) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (listener != null) {
                            listener.onConfigFailure();
                        }
                    }
                });


    }


}
