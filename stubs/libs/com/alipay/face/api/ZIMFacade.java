// Stand-in for the Alipay real-person face verification SDK (com.alipay.face.api, not served here).
// Face verification is a device and identity service that is not rebuilt: every verification ends as
// cancelled by the user (code 1003), so the H5 page gets a failed check.
package com.alipay.face.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ZIMFacade {

    public static final int ZIM_CODE_SUCCESS = 1000;
    public static final int ZIM_CODE_USER_CANCELLED = 1003;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs the verification of certifyId; here it always ends as cancelled by the user. */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        handler.post(() -> {
            ZIMResponse response = new ZIMResponse();
            response.code = ZIM_CODE_USER_CANCELLED;
            response.reason = "Z1008";
            response.msg = "user cancelled";
            callback.response(response);
        });
    }
}
