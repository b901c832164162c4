// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, com.tencent.qcloud.core, not served here). The
// object storage service is not reachable here; objects are kept in a local folder of the app
// (files/cos/<bucket>/<key>) and the access URL is that file.
// A transfer; it runs once its result listener is set, on a worker thread.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class COSXMLTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected CosXmlProgressListener progressListener;
    protected CosXmlResultListener resultListener;
    private boolean started;

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (!started) {
            started = true;
            EXECUTOR.execute(this::run);
        }
    }

    protected abstract void run();
}
