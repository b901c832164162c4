// Stand-in for the vendor face SDK's gateway service base (com.alipay.zoloz.android.net, not served
// here): the calls the SDK makes to the face gateway, which an app implements over its RPC client.
package com.alipay.zoloz.android.net;

import android.content.Context;

import com.alipay.bis.common.service.facade.gw.zim.ZimInitGwRequest;
import com.alipay.bis.common.service.facade.gw.zim.ZimInitGwResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimOCRRequest;
import com.alipay.bis.common.service.facade.gw.zim.ZimOCRResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimOssUploadReportRequest;
import com.alipay.bis.common.service.facade.gw.zim.ZimOssUploadReportResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimSMSMobileRequest;
import com.alipay.bis.common.service.facade.gw.zim.ZimSMSMobileResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimValidateGwResponse;
import com.alipay.bis.common.service.facade.gw.zim.ZimValidateJsonGwRequest;

public abstract class FaceVerifyRpcService {

    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public abstract ZimInitGwResponse faceVerifyInit(ZimInitGwRequest request);

    public abstract ZimValidateGwResponse faceVerifyValidate(ZimValidateJsonGwRequest request);

    public abstract ZimOssUploadReportResponse ossUploadReport(ZimOssUploadReportRequest request);

    public abstract ZimSMSMobileResponse sendSMSCode(ZimSMSMobileRequest request);

    public abstract ZimSMSMobileResponse checkSMSCode(ZimSMSMobileRequest request);

    public abstract ZimOCRResponse ocr(ZimOCRRequest request);
}
