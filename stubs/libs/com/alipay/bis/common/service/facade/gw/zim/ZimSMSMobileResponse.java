// Stand-in for the vendor face gateway's SMS reply (com.alipay.bis.common.service.facade.gw.zim, not
// served here). No caller reads a field of it.
package com.alipay.bis.common.service.facade.gw.zim;

public class ZimSMSMobileResponse {
}
