// Stand-in for a vendor face gateway message (com.alipay.bis.common.service.facade.gw.zim.ZimInitGwRequest,
// not served here). No caller reads or sets a field of it.
package com.alipay.bis.common.service.facade.gw.zim;

public class ZimInitGwRequest {
}
