// Stand-in for the Tencent COS SDK (com.tencent.cos.xml, com.tencent.qcloud.core, not served here). The
// object storage service is not reachable here; objects are kept in a local folder of the app
// (files/cos/<bucket>/<key>) and the access URL is that file.
package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public interface CosXmlResultListener {
    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}
