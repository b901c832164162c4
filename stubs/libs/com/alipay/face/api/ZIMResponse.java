// Stand-in for the Alipay real-person face verification SDK (com.alipay.face.api, not served here).
// Face verification is a device and identity service that is not rebuilt: every verification ends as
// cancelled by the user (code 1003), so the H5 page gets a failed check.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
}
