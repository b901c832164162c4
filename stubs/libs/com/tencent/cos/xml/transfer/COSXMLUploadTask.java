// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, com.tencent.qcloud.core, not served here). The
// object storage service is not reachable here; objects are kept in a local folder of the app
// (files/cos/<bucket>/<key>) and the access URL is that file.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask extends COSXMLTask {

    private final CosXmlSimpleService service;
    private final TransferConfig config;
    private final String bucket;
    private final String cosPath;
    private final String srcPath;

    COSXMLUploadTask(CosXmlSimpleService service, TransferConfig config, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.config = config;
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    @Override
    protected void run() {
        CosXmlRequest request = new CosXmlRequest(bucket, cosPath);
        File source = new File(srcPath);
        File target = service.objectFile(bucket, cosPath);
        long total = source.length();
        long done = 0;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[(int) Math.max(8 * 1024, Math.min(config.sliceSizeForUpload, 1024 * 1024))];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    if (progressListener != null) {
                        progressListener.onProgress(done, total);
                    }
                }
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.httpCode = 200;
            result.accessUrl = target.toURI().toString();
            resultListener.onSuccess(request, result);
        } catch (IOException e) {
            resultListener.onFail(request, new CosXmlClientException(e.getMessage(), e), null);
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
