// Stand-in for the Alipay real-person face verification SDK (com.alipay.face.api, not served here).
// Face verification is a device and identity service that is not rebuilt: every verification ends as
// cancelled by the user (code 1003), so the H5 page gets a failed check.
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
