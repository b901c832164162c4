// Stand-in for the vendor face gateway's mobile interface (com.alipay.bis.common.service.facade.gw.zim,
// not served here): the SMS and OCR operations the face SDK calls on it through an RPC proxy.
package com.alipay.bis.common.service.facade.gw.zim;

public interface ZimDispatchMobileGw {
    ZimSMSMobileResponse send(ZimSMSMobileRequest request);

    ZimSMSMobileResponse check(ZimSMSMobileRequest request);

    ZimOCRResponse ocr(ZimOCRRequest request);
}
