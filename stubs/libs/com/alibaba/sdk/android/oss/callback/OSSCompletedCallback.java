// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, not served here). The object
// store service is not reachable here; this client keeps the objects in a local folder of the app
// (files/oss/<bucket>/<key>), so uploads do their work and report as the SDK does.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

public interface OSSCompletedCallback<T1 extends OSSRequest, T2 extends OSSResult> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
