// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app, not served here). Signing in with
// Alipay is a third-party sign-in that is not rebuilt: every authorisation answers "6001",
// cancelled by the user, as PayTask answers every payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Asks the user to authorise the app; the answer holds resultStatus, memo and result as the real SDK gives them. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
