// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, com.tencent.qcloud.core, not served here). The
// object storage service is not reachable here; objects are kept in a local folder of the app
// (files/cos/<bucket>/<key>) and the access URL is that file.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

public class CosXmlSimpleService {

    private final File root;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        root = new File(context.getFilesDir(), "cos");
    }

    /** Where the object is kept. */
    public File objectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }
}
