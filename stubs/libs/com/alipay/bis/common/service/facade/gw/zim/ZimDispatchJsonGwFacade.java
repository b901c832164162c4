// Stand-in for the vendor face gateway's JSON interface (com.alipay.bis.common.service.facade.gw.zim,
// not served here): the operations the face SDK calls on it through an RPC proxy.
package com.alipay.bis.common.service.facade.gw.zim;

public interface ZimDispatchJsonGwFacade {
    ZimInitGwResponse initStandard(ZimInitGwRequest request);

    ZimValidateGwResponse validateStandard(ZimValidateJsonGwRequest request);

    ZimOssUploadReportResponse uploadReport(ZimOssUploadReportRequest request);
}
