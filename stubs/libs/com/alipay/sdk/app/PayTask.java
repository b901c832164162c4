// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served here). Payment is a service
// that is not rebuilt: every payment answers "6001", cancelled by the user (unpaid). Only a test may
// set another answer, through setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";
    private static String resultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "15.8.17";
    }

    /** Pays the order; the answer holds resultStatus, memo and result as the real SDK gives them. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", CANCELLED.equals(resultStatus) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }

    /** For tests only: the status the next payments answer; null puts back "6001". */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? CANCELLED : status;
    }
}
