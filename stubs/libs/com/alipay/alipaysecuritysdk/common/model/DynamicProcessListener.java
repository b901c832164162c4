// Stand-in for the vendor security SDK's dynamic-check listener (com.alipay.alipaysecuritysdk, not
// served here): told once per check whether it gave data, with the data or why not.
package com.alipay.alipaysecuritysdk.common.model;

public interface DynamicProcessListener {
    void onResult(Boolean success, String message);
}
