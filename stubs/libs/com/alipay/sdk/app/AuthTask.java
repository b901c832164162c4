// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app, not served here). Signing in with
// Alipay is a third-party sign-in that is not rebuilt: every authorisation answers "6001",
// cancelled by the user, as PayTask answers every payment. Only a test may set another answer,
// through setAnswerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static final String CANCELLED = "6001";
    private static String resultStatus = CANCELLED;
    private static String resultText = "";

    public AuthTask(Activity activity) {
    }

    /** Asks the user to authorise the app; the answer holds resultStatus, memo and result as the real SDK gives them. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", CANCELLED.equals(resultStatus) ? "用户取消" : "");
        result.put("result", resultText);
        return result;
    }

    /** For tests only: the status and result the next authorisations answer; a null status puts back "6001". */
    public static void setAnswerForTest(String status, String result) {
        resultStatus = status == null ? CANCELLED : status;
        resultText = status == null || result == null ? "" : result;
    }
}
